/*
 * Builds GetNewPassword objects for Dagger. The factory holds a UserService Provider, and get()
 * takes one UserService from it and hands it to newInstance, which calls the GetNewPassword
 * constructor.
 */
package com.norvoza.domain.user;

import com.norvoza.data.network.shops.UserService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetNewPassword_Factory implements Factory<GetNewPassword> {
  private final Provider<UserService> userServiceProvider;

  public GetNewPassword_Factory(Provider<UserService> userServiceProvider) {
    this.userServiceProvider = userServiceProvider;
  }

  @Override
  public GetNewPassword get() {
    return newInstance(userServiceProvider.get());
  }

  public static GetNewPassword_Factory create(Provider<UserService> userServiceProvider) {
    return new GetNewPassword_Factory(userServiceProvider);
  }

  /**
   * Callers with a UserService in hand can use this static method directly and skip the provider
   * step in get().
   */
  public static GetNewPassword newInstance(UserService userService) {
    return new GetNewPassword(userService);
  }
}
