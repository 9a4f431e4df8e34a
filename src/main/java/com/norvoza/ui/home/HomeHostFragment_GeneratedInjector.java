/*
 * Declares one hook for a component to inject HomeHostFragment's members.
 */
package com.norvoza.ui.home;

public interface HomeHostFragment_GeneratedInjector {
  void injectHomeHostFragment(HomeHostFragment homeHostFragment);
}
