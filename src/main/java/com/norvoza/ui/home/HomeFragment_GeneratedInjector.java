/*
 * Declares one hook through which a component injects a HomeFragment's members.
 */
package com.norvoza.ui.home;

public interface HomeFragment_GeneratedInjector {
  void injectHomeFragment(HomeFragment homeFragment);
}
