/*
 * Wraps KeyModule.provide() as a Dagger Factory<Boolean>. create() hands out one shared instance,
 * and get() returns the module's constant true boxed as a Boolean.
 */
package com.norvoza.ui.webview.activity;

import dagger.internal.Factory;

public final class WebViewHostViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static WebViewHostViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return WebViewHostViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class defers building the single instance until create() first touches it.
   */
  private static final class InstanceHolder {
    static final WebViewHostViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new WebViewHostViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
