/*
 * Supplies an OkHttp Interceptor by reading a Preferences instance from the stored provider at get
 * time and passing it to NetworkModule.INSTANCE.providesAuthorizationInterceptor. The constructor
 * and create only keep the provider.
 */
package com.norvoza.di;

import com.norvoza.data.local.sharedprefs.Preferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.Interceptor;

public final class NetworkModule_ProvidesAuthorizationInterceptorFactory implements Factory<Interceptor> {
  private final Provider<Preferences> preferencesProvider;

  public NetworkModule_ProvidesAuthorizationInterceptorFactory(
      Provider<Preferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public Interceptor get() {
    return providesAuthorizationInterceptor(preferencesProvider.get());
  }

  public static NetworkModule_ProvidesAuthorizationInterceptorFactory create(
      Provider<Preferences> preferencesProvider) {
    return new NetworkModule_ProvidesAuthorizationInterceptorFactory(preferencesProvider);
  }

  public static Interceptor providesAuthorizationInterceptor(Preferences preferences) {
    // checkNotNullFromProvides returns the interceptor unchanged when it is non-null and throws
    // NullPointerException otherwise, so callers never receive null.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.providesAuthorizationInterceptor(preferences));
  }
}
