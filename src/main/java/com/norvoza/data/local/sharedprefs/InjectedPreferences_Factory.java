/*
 * Builds InjectedPreferences objects for the dependency graph by taking a Context from the held
 * provider and passing it to newInstance.
 */
package com.norvoza.data.local.sharedprefs;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class InjectedPreferences_Factory implements Factory<InjectedPreferences> {
  private final Provider<Context> contextProvider;

  public InjectedPreferences_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public InjectedPreferences get() {
    // Each call reads the provider again and constructs a new object, so any sharing of one
    // instance must come from the provider or the graph around this factory.
    return newInstance(contextProvider.get());
  }

  public static InjectedPreferences_Factory create(Provider<Context> contextProvider) {
    return new InjectedPreferences_Factory(contextProvider);
  }

  public static InjectedPreferences newInstance(Context context) {
    return new InjectedPreferences(context);
  }
}
