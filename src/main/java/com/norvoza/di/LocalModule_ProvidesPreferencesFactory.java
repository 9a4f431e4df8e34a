/*
 * Supplies the Preferences object. It reads a Context from its provider at get() time and passes
 * it to LocalModule.providesPreferences.
 */
package com.norvoza.di;

import android.content.Context;

import com.norvoza.data.local.sharedprefs.Preferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class LocalModule_ProvidesPreferencesFactory implements Factory<Preferences> {
  private final Provider<Context> contextProvider;

  public LocalModule_ProvidesPreferencesFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public Preferences get() {
    return providesPreferences(contextProvider.get());
  }

  /**
   * Only captures the provider; the Context is not read until get() is called.
   */
  public static LocalModule_ProvidesPreferencesFactory create(Provider<Context> contextProvider) {
    return new LocalModule_ProvidesPreferencesFactory(contextProvider);
  }

  public static Preferences providesPreferences(Context context) {
    // A null Preferences from the module raises a NullPointerException.
    return Preconditions.checkNotNullFromProvides(LocalModule.INSTANCE.providesPreferences(context));
  }
}
