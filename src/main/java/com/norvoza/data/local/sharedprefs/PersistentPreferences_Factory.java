/*
 * Builds PersistentPreferences objects for the dependency graph, with get() pulling a Context from
 * the stored provider and handing it to newInstance.
 */
package com.norvoza.data.local.sharedprefs;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PersistentPreferences_Factory implements Factory<PersistentPreferences> {
  private final Provider<Context> contextProvider;

  public PersistentPreferences_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PersistentPreferences get() {
    // The provider is consulted on every call and a fresh PersistentPreferences is returned each
    // time; this factory keeps no instance of its own.
    return newInstance(contextProvider.get());
  }

  public static PersistentPreferences_Factory create(Provider<Context> contextProvider) {
    return new PersistentPreferences_Factory(contextProvider);
  }

  public static PersistentPreferences newInstance(Context context) {
    return new PersistentPreferences(context);
  }
}
