/*
 * Declares the method a dependency component implements to inject dependencies into a
 * ChangeLanguageActivity.
 */
package com.norvoza.ui.menu.language;

public interface ChangeLanguageActivity_GeneratedInjector {
  void injectChangeLanguageActivity(ChangeLanguageActivity changeLanguageActivity);
}
