/*
 * Builds GetIntercomHash objects for Dagger. A UserService Provider is kept from construction, and
 * get() takes one service from it and passes it through newInstance into the GetIntercomHash
 * constructor.
 */
package com.norvoza.domain.user;

import com.norvoza.data.network.shops.UserService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetIntercomHash_Factory implements Factory<GetIntercomHash> {
  private final Provider<UserService> userServiceProvider;

  public GetIntercomHash_Factory(Provider<UserService> userServiceProvider) {
    this.userServiceProvider = userServiceProvider;
  }

  @Override
  public GetIntercomHash get() {
    // Each get() returns a separate GetIntercomHash; whether the UserService is shared depends
    // only on the provider.
    return newInstance(userServiceProvider.get());
  }

  public static GetIntercomHash_Factory create(Provider<UserService> userServiceProvider) {
    return new GetIntercomHash_Factory(userServiceProvider);
  }

  public static GetIntercomHash newInstance(UserService userService) {
    return new GetIntercomHash(userService);
  }
}
