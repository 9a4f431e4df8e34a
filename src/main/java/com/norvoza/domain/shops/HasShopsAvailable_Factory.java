/*
 * Builds HasShopsAvailable objects for Dagger. The factory stores a Provider of UserService, and
 * each get() pulls one UserService from it and passes it through newInstance to the
 * HasShopsAvailable constructor.
 */
package com.norvoza.domain.shops;

import com.norvoza.data.network.shops.UserService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HasShopsAvailable_Factory implements Factory<HasShopsAvailable> {
  private final Provider<UserService> userServiceProvider;

  public HasShopsAvailable_Factory(Provider<UserService> userServiceProvider) {
    this.userServiceProvider = userServiceProvider;
  }

  @Override
  public HasShopsAvailable get() {
    // The provider is queried once per call, so every HasShopsAvailable receives whatever
    // UserService the provider supplies at that moment.
    return newInstance(userServiceProvider.get());
  }

  public static HasShopsAvailable_Factory create(Provider<UserService> userServiceProvider) {
    return new HasShopsAvailable_Factory(userServiceProvider);
  }

  public static HasShopsAvailable newInstance(UserService userService) {
    return new HasShopsAvailable(userService);
  }
}
