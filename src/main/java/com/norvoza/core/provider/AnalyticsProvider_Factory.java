/*
 * Builds AnalyticsProvider objects for Dagger from a Context provider and a UserManager provider.
 * create stores the two providers. Each get call reads both providers and passes the values to
 * newInstance, which calls the constructor and can also be used without any providers.
 */
package com.norvoza.core.provider;

import android.content.Context;

import com.norvoza.manager.user.UserManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AnalyticsProvider_Factory implements Factory<AnalyticsProvider> {
  private final Provider<Context> appContextProvider;

  private final Provider<UserManager> userManagerProvider;

  public AnalyticsProvider_Factory(Provider<Context> appContextProvider,
      Provider<UserManager> userManagerProvider) {
    this.appContextProvider = appContextProvider;
    this.userManagerProvider = userManagerProvider;
  }

  @Override
  public AnalyticsProvider get() {
    // Each call asks both providers again, so their scoping decides whether values repeat across
    // calls.
    return newInstance(appContextProvider.get(), userManagerProvider.get());
  }

  public static AnalyticsProvider_Factory create(Provider<Context> appContextProvider,
      Provider<UserManager> userManagerProvider) {
    return new AnalyticsProvider_Factory(appContextProvider, userManagerProvider);
  }

  public static AnalyticsProvider newInstance(Context appContext, UserManager userManager) {
    return new AnalyticsProvider(appContext, userManager);
  }
}
