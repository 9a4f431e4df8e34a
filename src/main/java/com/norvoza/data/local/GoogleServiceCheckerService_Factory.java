package com.norvoza.data.local;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * The Class GoogleServiceCheckerService_Factory.
 */
public final class GoogleServiceCheckerService_Factory implements Factory<GoogleServiceCheckerService> {
  /**
   * The context is resolved lazily through this provider instead of being captured at
   * construction.
   */
  private final Provider<Context> contextProvider;

  /**
   * Instantiates a new google service checker service_ factory.
   *
   * @param contextProvider the context provider
   */
  public GoogleServiceCheckerService_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  /* (non-Javadoc)
   * @see javax.inject.Provider#get()
   */
  @Override
  public GoogleServiceCheckerService get() {
    // Resolves the provider on every call, so each result is a new service built from whatever
    // context the provider returns at that moment.
    return newInstance(contextProvider.get());
  }

  /**
   * Creates the factory.
   *
   * @param contextProvider the context provider
   * @return the google service checker service factory
   */
  public static GoogleServiceCheckerService_Factory create(Provider<Context> contextProvider) {
    return new GoogleServiceCheckerService_Factory(contextProvider);
  }

  /**
   * New instance.
   *
   * @param context the context
   * @return the google service checker service
   */
  public static GoogleServiceCheckerService newInstance(Context context) {
    // Skips the provider, for callers that already hold a Context.
    return new GoogleServiceCheckerService(context);
  }
}
