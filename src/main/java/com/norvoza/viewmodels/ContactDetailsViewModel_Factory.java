/*
 * Builds ContactDetailsViewModel objects from a Context provider. get() resolves the provider each
 * time and passes the Context to newInstance, which calls the constructor. create only wraps the
 * provider in a new factory.
 */
package com.norvoza.viewmodels;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ContactDetailsViewModel_Factory implements Factory<ContactDetailsViewModel> {
  private final Provider<Context> appProvider;

  public ContactDetailsViewModel_Factory(Provider<Context> appProvider) {
    this.appProvider = appProvider;
  }

  @Override
  public ContactDetailsViewModel get() {
    return newInstance(appProvider.get());
  }

  public static ContactDetailsViewModel_Factory create(Provider<Context> appProvider) {
    return new ContactDetailsViewModel_Factory(appProvider);
  }

  // Usable directly when a Context is already at hand.
  public static ContactDetailsViewModel newInstance(Context app) {
    return new ContactDetailsViewModel(app);
  }
}
