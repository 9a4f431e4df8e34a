/*
 * Holds the class-name string that lazily keys WebViewHostViewModel's KeyModule key-set entry.
 */
package com.norvoza.ui.webview.activity;

public final class WebViewHostViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.norvoza.ui.webview.activity.WebViewHostViewModel";

  static WebViewHostViewModel keepFieldType;
}
