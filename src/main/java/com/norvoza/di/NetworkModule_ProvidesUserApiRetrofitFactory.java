/*
 * Supplies the UserApi by passing the OkHttpClient and Moshi that its two stored providers return
 * to NetworkModule.INSTANCE.providesUserApiRetrofit, then null-checking the result. The providers
 * are read only inside get, once each per call.
 */
package com.norvoza.di;

import com.norvoza.data.features.user.UserApi;
import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

public final class NetworkModule_ProvidesUserApiRetrofitFactory implements Factory<UserApi> {
  private final Provider<okhttp3.OkHttpClient> interceptorClientProvider;

  private final Provider<com.squareup.moshi.Moshi> moshiProvider;

  public NetworkModule_ProvidesUserApiRetrofitFactory(
      Provider<okhttp3.OkHttpClient> interceptorClientProvider,
      Provider<com.squareup.moshi.Moshi> moshiProvider) {
    this.interceptorClientProvider = interceptorClientProvider;
    this.moshiProvider = moshiProvider;
  }

  @Override
  public UserApi get() {
    return providesUserApiRetrofit(interceptorClientProvider.get(), moshiProvider.get());
  }

  public static NetworkModule_ProvidesUserApiRetrofitFactory create(
      Provider<okhttp3.OkHttpClient> interceptorClientProvider,
      Provider<com.squareup.moshi.Moshi> moshiProvider) {
    return new NetworkModule_ProvidesUserApiRetrofitFactory(interceptorClientProvider, moshiProvider);
  }

  public static UserApi providesUserApiRetrofit(OkHttpClient interceptorClient, Moshi moshi) {
    // Callers that already hold a client and a Moshi can use this method directly. A null from the
    // module becomes a NullPointerException instead of a returned value.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.providesUserApiRetrofit(interceptorClient, moshi));
  }
}
