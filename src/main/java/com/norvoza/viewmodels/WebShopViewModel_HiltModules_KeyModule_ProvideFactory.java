/*
 * Wraps WebShopViewModel_HiltModules.KeyModule.provide as a Dagger factory, with create returning
 * one shared factory instance and get returning the key string.
 */
package com.norvoza.viewmodels;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WebShopViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static WebShopViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws if the module method returns null, so get never hands out a null key.
    return Preconditions.checkNotNullFromProvides(WebShopViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final WebShopViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new WebShopViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
