/*
 * Supplies the constant true for the KeyModule map entry by delegating to KeyModule.provide().
 * create() returns one shared instance held in a lazily loaded holder class.
 */
package com.norvoza.ui.rate_finder;

import dagger.internal.Factory;

public final class RateFinderViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static RateFinderViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return RateFinderViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    /**
     * Created the first time InstanceHolder is accessed.
     */
    static final RateFinderViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RateFinderViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
