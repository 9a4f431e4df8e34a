/*
 * Holds the class-name string that lazily keys WebViewHostViewModel's BindsModule map entry.
 */
package com.norvoza.ui.webview.activity;

public final class WebViewHostViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.norvoza.ui.webview.activity.WebViewHostViewModel";

  static WebViewHostViewModel keepFieldType;
}
