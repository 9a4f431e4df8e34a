/*
 * Builds ContactViewModel objects from a Context provider. Each get() resolves the Context anew
 * and hands it to newInstance, while create only wraps the provider in a new factory.
 */
package com.norvoza.viewmodels;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ContactViewModel_Factory implements Factory<ContactViewModel> {
  private final Provider<Context> appProvider;

  public ContactViewModel_Factory(Provider<Context> appProvider) {
    this.appProvider = appProvider;
  }

  @Override
  public ContactViewModel get() {
    return newInstance(appProvider.get());
  }

  public static ContactViewModel_Factory create(Provider<Context> appProvider) {
    return new ContactViewModel_Factory(appProvider);
  }

  // Direct path for callers that already hold a Context.
  public static ContactViewModel newInstance(Context app) {
    return new ContactViewModel(app);
  }
}
