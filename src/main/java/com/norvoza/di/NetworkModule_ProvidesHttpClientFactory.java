/*
 * Builds the OkHttpClient by fetching an AuthInterceptor from its stored provider at get time and
 * passing it to NetworkModule.INSTANCE.providesHttpClient. The constructor and create only store
 * that provider.
 */
package com.norvoza.di;

import com.norvoza.data.network.interceptor.AuthInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

public final class NetworkModule_ProvidesHttpClientFactory implements Factory<okhttp3.OkHttpClient> {
  private final Provider<AuthInterceptor> authInterceptorProvider;

  public NetworkModule_ProvidesHttpClientFactory(Provider<AuthInterceptor> authInterceptorProvider) {
    this.authInterceptorProvider = authInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    return providesHttpClient(authInterceptorProvider.get());
  }

  public static NetworkModule_ProvidesHttpClientFactory create(
      Provider<AuthInterceptor> authInterceptorProvider) {
    return new NetworkModule_ProvidesHttpClientFactory(authInterceptorProvider);
  }

  public static OkHttpClient providesHttpClient(AuthInterceptor authInterceptor) {
    // Throws NullPointerException if the module returns null, so every consumer of this factory
    // gets either a usable client or a failure at this point.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.providesHttpClient(authInterceptor));
  }
}
