/*
 * Builds GetUserDetails objects for Dagger. The constructor keeps a UserService Provider, and
 * get() takes a service from it and forwards it to newInstance, which invokes the GetUserDetails
 * constructor.
 */
package com.norvoza.domain.shops;

import com.norvoza.data.network.shops.UserService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetUserDetails_Factory implements Factory<GetUserDetails> {
  private final Provider<UserService> userServiceProvider;

  public GetUserDetails_Factory(Provider<UserService> userServiceProvider) {
    this.userServiceProvider = userServiceProvider;
  }

  @Override
  public GetUserDetails get() {
    return newInstance(userServiceProvider.get());
  }

  public static GetUserDetails_Factory create(Provider<UserService> userServiceProvider) {
    return new GetUserDetails_Factory(userServiceProvider);
  }

  /**
   * The static newInstance lets callers that already hold a UserService build a GetUserDetails
   * without any provider.
   */
  public static GetUserDetails newInstance(UserService userService) {
    return new GetUserDetails(userService);
  }
}
