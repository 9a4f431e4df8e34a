package com.norvoza.data.network.phonefee;

import com.norvoza.data.network.api.fee.FeeAPI;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * The Class PhoneFeeService_Factory.
 */
public final class PhoneFeeService_Factory implements Factory<PhoneFeeService> {
  /**
   * The field is named for a phone fee API but holds a FeeAPI provider; the type is what gets
   * injected.
   */
  private final Provider<FeeAPI> phoneFeeAPIProvider;

  /**
   * Instantiates a new phone fee service_ factory.
   *
   * @param phoneFeeAPIProvider the phone fee api provider
   */
  public PhoneFeeService_Factory(Provider<FeeAPI> phoneFeeAPIProvider) {
    this.phoneFeeAPIProvider = phoneFeeAPIProvider;
  }

  /* (non-Javadoc)
   * @see javax.inject.Provider#get()
   */
  @Override
  public PhoneFeeService get() {
    // Resolves FeeAPI on each call and wraps it in a new PhoneFeeService.
    return newInstance(phoneFeeAPIProvider.get());
  }

  /**
   * Creates the factory.
   *
   * @param phoneFeeAPIProvider the phone fee api provider
   * @return the phone fee service factory
   */
  public static PhoneFeeService_Factory create(Provider<FeeAPI> phoneFeeAPIProvider) {
    return new PhoneFeeService_Factory(phoneFeeAPIProvider);
  }

  /**
   * New instance.
   *
   * @param phoneFeeAPI the phone fee api
   * @return the phone fee service
   */
  public static PhoneFeeService newInstance(FeeAPI phoneFeeAPI) {
    // Bypasses the provider when a FeeAPI is already available.
    return new PhoneFeeService(phoneFeeAPI);
  }
}
