/*
 * Supplies an AccountSettingsApi by reading an OkHttpClient and a Moshi from the two held
 * providers whenever get runs and passing them to
 * NetworkModule.INSTANCE.providesSettingsApiRetrofit. The factory keeps no other state, so
 * building it with create or the constructor only records the providers.
 */
package com.norvoza.di;

import com.norvoza.data.features.callsettings.AccountSettingsApi;
import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

public final class NetworkModule_ProvidesSettingsApiRetrofitFactory implements Factory<AccountSettingsApi> {
  private final Provider<okhttp3.OkHttpClient> interceptorClientProvider;

  private final Provider<com.squareup.moshi.Moshi> moshiProvider;

  public NetworkModule_ProvidesSettingsApiRetrofitFactory(
      Provider<okhttp3.OkHttpClient> interceptorClientProvider,
      Provider<com.squareup.moshi.Moshi> moshiProvider) {
    this.interceptorClientProvider = interceptorClientProvider;
    this.moshiProvider = moshiProvider;
  }

  @Override
  public AccountSettingsApi get() {
    // Resolving both providers inside get rather than in the constructor defers any cost or
    // failure of building them until the API is requested. The client is requested first.
    return providesSettingsApiRetrofit(interceptorClientProvider.get(), moshiProvider.get());
  }

  public static NetworkModule_ProvidesSettingsApiRetrofitFactory create(
      Provider<okhttp3.OkHttpClient> interceptorClientProvider,
      Provider<com.squareup.moshi.Moshi> moshiProvider) {
    return new NetworkModule_ProvidesSettingsApiRetrofitFactory(interceptorClientProvider, moshiProvider);
  }

  public static AccountSettingsApi providesSettingsApiRetrofit(OkHttpClient interceptorClient,
      Moshi moshi) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.providesSettingsApiRetrofit(interceptorClient, moshi));
  }
}
