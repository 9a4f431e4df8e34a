package com.norvoza.data.network.phonedata;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * The Class PhoneDataService_Factory.
 */
public final class PhoneDataService_Factory implements Factory<PhoneDataService> {
  /**
   * Holding a provider defers the context lookup until a service is actually requested.
   */
  private final Provider<Context> contextProvider;

  /**
   * Instantiates a new phone data service_ factory.
   *
   * @param contextProvider the context provider
   */
  public PhoneDataService_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  /* (non-Javadoc)
   * @see javax.inject.Provider#get()
   */
  @Override
  public PhoneDataService get() {
    // Resolves the context on every call and returns a new PhoneDataService; nothing is cached.
    return newInstance(contextProvider.get());
  }

  /**
   * Creates the factory.
   *
   * @param contextProvider the context provider
   * @return the phone data service factory
   */
  public static PhoneDataService_Factory create(Provider<Context> contextProvider) {
    return new PhoneDataService_Factory(contextProvider);
  }

  /**
   * New instance.
   *
   * @param context the context
   * @return the phone data service
   */
  public static PhoneDataService newInstance(Context context) {
    // For callers that already have a Context and need no provider.
    return new PhoneDataService(context);
  }
}
