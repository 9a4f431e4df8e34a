package com.norvoza.core.provider;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * The Class ResourcesProvider_Factory.
 */
public final class ResourcesProvider_Factory implements Factory<ResourcesProvider> {
  /**
   * Held as a provider rather than a Context, so the context is looked up only when get() runs.
   */
  private final Provider<Context> contextProvider;

  /**
   * Instantiates a new resources provider factory.
   *
   * @param contextProvider the context provider
   */
  public ResourcesProvider_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  /* (non-Javadoc)
   * @see javax.inject.Provider#get()
   */
  @Override
  public ResourcesProvider get() {
    // Asks the provider again on every call and builds a fresh ResourcesProvider; this factory
    // caches nothing.
    return newInstance(contextProvider.get());
  }

  /**
   * Creates the factory.
   *
   * @param contextProvider the context provider
   * @return the resources provider factory
   */
  public static ResourcesProvider_Factory create(Provider<Context> contextProvider) {
    return new ResourcesProvider_Factory(contextProvider);
  }

  /**
   * New instance.
   *
   * @param context the context
   * @return the resources provider
   */
  public static ResourcesProvider newInstance(Context context) {
    return new ResourcesProvider(context);
  }
}
