/*
 * Holds the class-name string that lazily keys WebViewViewModel's KeyModule key-set entry.
 */
package com.norvoza.ui.webview.fragment;

public final class WebViewViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.norvoza.ui.webview.fragment.WebViewViewModel";

  static WebViewViewModel keepFieldType;
}
