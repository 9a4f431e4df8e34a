/*
 * Builds User objects for Dagger. get() takes a Preferences from the stored provider and passes it
 * through newInstance to the User constructor.
 */
package com.norvoza.models;

import com.norvoza.util.Preferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class User_Factory implements Factory<User> {
  private final Provider<Preferences> prefsProvider;

  public User_Factory(Provider<Preferences> prefsProvider) {
    this.prefsProvider = prefsProvider;
  }

  @Override
  public User get() {
    // Each call yields a separate User object, even if the provider returns the same Preferences
    // each time.
    return newInstance(prefsProvider.get());
  }

  public static User_Factory create(Provider<Preferences> prefsProvider) {
    return new User_Factory(prefsProvider);
  }

  public static User newInstance(Preferences prefs) {
    return new User(prefs);
  }
}
