/*
 * Interface through which Hilt's component injects dependencies into MoreMenuHostFragment.
 */
package com.norvoza.ui.menu.more_menu;

public interface MoreMenuHostFragment_GeneratedInjector {
  void injectMoreMenuHostFragment(MoreMenuHostFragment moreMenuHostFragment);
}
