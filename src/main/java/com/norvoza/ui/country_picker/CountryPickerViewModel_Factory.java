/*
 * Builds CountryPickerViewModel objects from a single RatesManager Provider. get asks the Provider
 * for a value on each call and passes it to newInstance. No ViewModel is cached, so every get call
 * returns a new one.
 */
package com.norvoza.ui.country_picker;

import com.norvoza.domain.manager.RatesManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CountryPickerViewModel_Factory implements Factory<CountryPickerViewModel> {
  private final Provider<RatesManager> ratesManagerProvider;

  public CountryPickerViewModel_Factory(Provider<RatesManager> ratesManagerProvider) {
    this.ratesManagerProvider = ratesManagerProvider;
  }

  @Override
  public CountryPickerViewModel get() {
    // If the Provider throws, no ViewModel is built and the exception propagates to the caller.
    return newInstance(ratesManagerProvider.get());
  }

  public static CountryPickerViewModel_Factory create(
      Provider<RatesManager> ratesManagerProvider) {
    return new CountryPickerViewModel_Factory(ratesManagerProvider);
  }

  public static CountryPickerViewModel newInstance(RatesManager ratesManager) {
    return new CountryPickerViewModel(ratesManager);
  }
}
