/*
 * Builds CanClaimVoucher objects for Dagger. A stored UserService Provider feeds get(), which
 * takes one service from it and passes it through newInstance to the CanClaimVoucher constructor.
 */
package com.norvoza.domain.shops;

import com.norvoza.data.network.shops.UserService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CanClaimVoucher_Factory implements Factory<CanClaimVoucher> {
  private final Provider<UserService> userServiceProvider;

  public CanClaimVoucher_Factory(Provider<UserService> userServiceProvider) {
    this.userServiceProvider = userServiceProvider;
  }

  @Override
  public CanClaimVoucher get() {
    // A fresh CanClaimVoucher comes out of every get() call, even if the provider returns the same
    // UserService each time.
    return newInstance(userServiceProvider.get());
  }

  public static CanClaimVoucher_Factory create(Provider<UserService> userServiceProvider) {
    return new CanClaimVoucher_Factory(userServiceProvider);
  }

  public static CanClaimVoucher newInstance(UserService userService) {
    return new CanClaimVoucher(userService);
  }
}
