/*
 * Supplies UserService instances through Dagger's Factory interface: get resolves a UserAPI and a
 * Preferences from the two stored providers and passes both to newInstance, which calls the
 * UserService constructor.
 */
package com.norvoza.data.network.shops;

import com.norvoza.data.network.api.user.UserAPI;
import com.norvoza.util.Preferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserService_Factory implements Factory<UserService> {
  private final Provider<UserAPI> userAPIProvider;

  private final Provider<Preferences> prefsProvider;

  public UserService_Factory(Provider<UserAPI> userAPIProvider,
      Provider<Preferences> prefsProvider) {
    this.userAPIProvider = userAPIProvider;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public UserService get() {
    // The UserAPI provider is queried before the Preferences provider, and each get builds a new
    // UserService.
    return newInstance(userAPIProvider.get(), prefsProvider.get());
  }

  public static UserService_Factory create(Provider<UserAPI> userAPIProvider,
      Provider<Preferences> prefsProvider) {
    return new UserService_Factory(userAPIProvider, prefsProvider);
  }

  public static UserService newInstance(UserAPI userAPI, Preferences prefs) {
    return new UserService(userAPI, prefs);
  }
}
