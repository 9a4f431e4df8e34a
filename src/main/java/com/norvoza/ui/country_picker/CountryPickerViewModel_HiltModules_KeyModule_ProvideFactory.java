/*
 * Supplies the key-set entry by delegating to KeyModule.provide, so get always yields a boxed
 * true. create hands out one shared factory object.
 */
package com.norvoza.ui.country_picker;

import dagger.internal.Factory;

public final class CountryPickerViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static CountryPickerViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Every call returns the same instance, which is built the first time InstanceHolder is
    // initialized.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CountryPickerViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    /**
     * Java class initialization creates this once, on first access, without any explicit locking.
     */
    static final CountryPickerViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CountryPickerViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
