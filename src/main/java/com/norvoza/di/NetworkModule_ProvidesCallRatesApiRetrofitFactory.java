/*
 * Supplies the CallRatesApi. On each get it asks its two providers for an OkHttpClient and a Moshi
 * and forwards them to NetworkModule.INSTANCE.providesCallRatesApiRetrofit, whose result must be
 * non-null. Building the factory through create or the constructor resolves nothing, so wiring it
 * up does not itself build the client or the Moshi.
 */
package com.norvoza.di;

import com.norvoza.data.features.callrates.CallRatesApi;
import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

public final class NetworkModule_ProvidesCallRatesApiRetrofitFactory implements Factory<CallRatesApi> {
  private final Provider<okhttp3.OkHttpClient> interceptorClientProvider;

  private final Provider<com.squareup.moshi.Moshi> moshiProvider;

  public NetworkModule_ProvidesCallRatesApiRetrofitFactory(
      Provider<okhttp3.OkHttpClient> interceptorClientProvider,
      Provider<com.squareup.moshi.Moshi> moshiProvider) {
    this.interceptorClientProvider = interceptorClientProvider;
    this.moshiProvider = moshiProvider;
  }

  @Override
  public CallRatesApi get() {
    return providesCallRatesApiRetrofit(interceptorClientProvider.get(), moshiProvider.get());
  }

  public static NetworkModule_ProvidesCallRatesApiRetrofitFactory create(
      Provider<okhttp3.OkHttpClient> interceptorClientProvider,
      Provider<com.squareup.moshi.Moshi> moshiProvider) {
    return new NetworkModule_ProvidesCallRatesApiRetrofitFactory(interceptorClientProvider, moshiProvider);
  }

  public static CallRatesApi providesCallRatesApiRetrofit(OkHttpClient interceptorClient,
      Moshi moshi) {
    // A null from the module method is turned into a NullPointerException here instead of being
    // returned to the caller.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.providesCallRatesApiRetrofit(interceptorClient, moshi));
  }
}
