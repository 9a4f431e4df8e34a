/*
 * Builds GetUserCountry objects for Dagger. The stored UserService Provider is queried on each
 * get(), and the service it returns goes through newInstance into the GetUserCountry constructor.
 */
package com.norvoza.domain.user;

import com.norvoza.data.network.shops.UserService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetUserCountry_Factory implements Factory<GetUserCountry> {
  private final Provider<UserService> userServiceProvider;

  public GetUserCountry_Factory(Provider<UserService> userServiceProvider) {
    this.userServiceProvider = userServiceProvider;
  }

  @Override
  public GetUserCountry get() {
    // No instance is cached here: every call creates a new GetUserCountry around the provider's
    // current UserService.
    return newInstance(userServiceProvider.get());
  }

  public static GetUserCountry_Factory create(Provider<UserService> userServiceProvider) {
    return new GetUserCountry_Factory(userServiceProvider);
  }

  public static GetUserCountry newInstance(UserService userService) {
    return new GetUserCountry(userService);
  }
}
