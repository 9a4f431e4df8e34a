/*
 * Holds the class-name string that lazily keys WebViewViewModel's BindsModule map entry.
 */
package com.norvoza.ui.webview.fragment;

public final class WebViewViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.norvoza.ui.webview.fragment.WebViewViewModel";

  static WebViewViewModel keepFieldType;
}
