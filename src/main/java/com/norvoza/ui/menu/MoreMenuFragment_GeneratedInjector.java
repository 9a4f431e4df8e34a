/*
 * Declares one method that injects dependencies into a given MoreMenuFragment.
 */
package com.norvoza.ui.menu;

public interface MoreMenuFragment_GeneratedInjector {
  void injectMoreMenuFragment(MoreMenuFragment moreMenuFragment);
}
