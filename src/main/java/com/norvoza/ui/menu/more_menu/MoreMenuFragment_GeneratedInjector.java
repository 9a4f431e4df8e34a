/*
 * Interface through which Hilt's component injects dependencies into MoreMenuFragment.
 */
package com.norvoza.ui.menu.more_menu;

public interface MoreMenuFragment_GeneratedInjector {
  void injectMoreMenuFragment(MoreMenuFragment moreMenuFragment);
}
