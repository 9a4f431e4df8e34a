package com.norvoza.data.local.db.preferences;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * The Class InjectedPreferences_Factory.
 */
public final class InjectedPreferences_Factory implements Factory<InjectedPreferences> {
  /**
   * The context is resolved only when get() runs, not when the factory is built.
   */
  private final Provider<Context> contextProvider;

  /**
   * Instantiates a new injected preferences_ factory.
   *
   * @param contextProvider the context provider
   */
  public InjectedPreferences_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  /* (non-Javadoc)
   * @see javax.inject.Provider#get()
   */
  @Override
  public InjectedPreferences get() {
    // Each call resolves the context again and constructs new InjectedPreferences; this factory
    // keeps no instance.
    return newInstance(contextProvider.get());
  }

  /**
   * Creates the factory.
   *
   * @param contextProvider the context provider
   * @return the injected preferences factory
   */
  public static InjectedPreferences_Factory create(Provider<Context> contextProvider) {
    return new InjectedPreferences_Factory(contextProvider);
  }

  /**
   * New instance.
   *
   * @param context the context
   * @return the injected preferences
   */
  public static InjectedPreferences newInstance(Context context) {
    // Direct path for callers already holding a Context.
    return new InjectedPreferences(context);
  }
}
