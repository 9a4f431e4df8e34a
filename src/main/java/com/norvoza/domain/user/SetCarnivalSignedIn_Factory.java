/*
 * Builds SetCarnivalSignedIn objects for Dagger. The factory keeps a UserService Provider from
 * construction, and each get() takes one service from it and passes it through newInstance to the
 * SetCarnivalSignedIn constructor.
 */
package com.norvoza.domain.user;

import com.norvoza.data.network.shops.UserService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SetCarnivalSignedIn_Factory implements Factory<SetCarnivalSignedIn> {
  private final Provider<UserService> userServiceProvider;

  public SetCarnivalSignedIn_Factory(Provider<UserService> userServiceProvider) {
    this.userServiceProvider = userServiceProvider;
  }

  @Override
  public SetCarnivalSignedIn get() {
    // A new SetCarnivalSignedIn is made per call; reuse of the underlying UserService is up to the
    // provider, not this factory.
    return newInstance(userServiceProvider.get());
  }

  public static SetCarnivalSignedIn_Factory create(Provider<UserService> userServiceProvider) {
    return new SetCarnivalSignedIn_Factory(userServiceProvider);
  }

  public static SetCarnivalSignedIn newInstance(UserService userService) {
    return new SetCarnivalSignedIn(userService);
  }
}
