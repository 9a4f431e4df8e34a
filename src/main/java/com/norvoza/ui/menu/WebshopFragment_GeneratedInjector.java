/*
 * Declares one method that injects dependencies into a given WebshopFragment.
 */
package com.norvoza.ui.menu;

public interface WebshopFragment_GeneratedInjector {
  void injectWebshopFragment(WebshopFragment webshopFragment);
}
