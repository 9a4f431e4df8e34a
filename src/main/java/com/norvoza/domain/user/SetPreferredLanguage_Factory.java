/*
 * Builds SetPreferredLanguage objects for Dagger. A stored Provider of UserService supplies one
 * service on each get(), and newInstance passes that service to the SetPreferredLanguage
 * constructor.
 */
package com.norvoza.domain.user;

import com.norvoza.data.network.shops.UserService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SetPreferredLanguage_Factory implements Factory<SetPreferredLanguage> {
  private final Provider<UserService> userServiceProvider;

  public SetPreferredLanguage_Factory(Provider<UserService> userServiceProvider) {
    this.userServiceProvider = userServiceProvider;
  }

  @Override
  public SetPreferredLanguage get() {
    return newInstance(userServiceProvider.get());
  }

  public static SetPreferredLanguage_Factory create(Provider<UserService> userServiceProvider) {
    return new SetPreferredLanguage_Factory(userServiceProvider);
  }

  /**
   * The static newInstance builds a SetPreferredLanguage straight from a UserService, so callers
   * can bypass the provider held by a factory instance.
   */
  public static SetPreferredLanguage newInstance(UserService userService) {
    return new SetPreferredLanguage(userService);
  }
}
