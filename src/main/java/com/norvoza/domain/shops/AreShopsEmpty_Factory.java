/*
 * Builds AreShopsEmpty objects for Dagger. The factory holds a UserService Provider, and get()
 * takes one UserService from it and passes it to newInstance, which calls the AreShopsEmpty
 * constructor.
 */
package com.norvoza.domain.shops;

import com.norvoza.data.network.shops.UserService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AreShopsEmpty_Factory implements Factory<AreShopsEmpty> {
  private final Provider<UserService> userServiceProvider;

  public AreShopsEmpty_Factory(Provider<UserService> userServiceProvider) {
    this.userServiceProvider = userServiceProvider;
  }

  @Override
  public AreShopsEmpty get() {
    // Each call constructs a new AreShopsEmpty; only the provider decides whether the same
    // UserService is handed out again.
    return newInstance(userServiceProvider.get());
  }

  public static AreShopsEmpty_Factory create(Provider<UserService> userServiceProvider) {
    return new AreShopsEmpty_Factory(userServiceProvider);
  }

  public static AreShopsEmpty newInstance(UserService userService) {
    return new AreShopsEmpty(userService);
  }
}
