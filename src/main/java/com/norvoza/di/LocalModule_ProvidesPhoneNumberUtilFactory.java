/*
 * Supplies the libphonenumber PhoneNumberUtil. Each time get() is called, it hands the Context
 * from its provider to LocalModule.providesPhoneNumberUtil.
 */
package com.norvoza.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import io.michaelrocks.libphonenumber.android.PhoneNumberUtil;

public final class LocalModule_ProvidesPhoneNumberUtilFactory implements Factory<PhoneNumberUtil> {
  private final Provider<Context> appContextProvider;

  public LocalModule_ProvidesPhoneNumberUtilFactory(Provider<Context> appContextProvider) {
    this.appContextProvider = appContextProvider;
  }

  @Override
  public PhoneNumberUtil get() {
    // There is no caching here, so repeated get() calls repeat the module call. The module's own
    // behaviour decides whether the same PhoneNumberUtil comes back.
    return providesPhoneNumberUtil(appContextProvider.get());
  }

  public static LocalModule_ProvidesPhoneNumberUtilFactory create(
      Provider<Context> appContextProvider) {
    return new LocalModule_ProvidesPhoneNumberUtilFactory(appContextProvider);
  }

  public static PhoneNumberUtil providesPhoneNumberUtil(Context appContext) {
    // A null result is rejected with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(LocalModule.INSTANCE.providesPhoneNumberUtil(appContext));
  }
}
