package com.norvoza.di;

import com.norvoza.data.features.callsettings.AccountSettingsApi;
import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

/**
 * Builds the account settings API through NetworkModule's settings provider from the given
 * OkHttpClient and Moshi. Each get() calls the module again, so any reuse of the API object rests
 * with that module.
 */
public final class NetworkModule_ProvidesCallSettingsApiRetrofitFactory implements Factory<AccountSettingsApi> {
  private final Provider<OkHttpClient> interceptorClientProvider;

  private final Provider<Moshi> moshiProvider;

  public NetworkModule_ProvidesCallSettingsApiRetrofitFactory(
      Provider<OkHttpClient> interceptorClientProvider, Provider<Moshi> moshiProvider) {
    this.interceptorClientProvider = interceptorClientProvider;
    this.moshiProvider = moshiProvider;
  }

  @Override
  public AccountSettingsApi get() {
    return providesCallSettingsApiRetrofit(interceptorClientProvider.get(), moshiProvider.get());
  }

  public static NetworkModule_ProvidesCallSettingsApiRetrofitFactory create(
      Provider<OkHttpClient> interceptorClientProvider, Provider<Moshi> moshiProvider) {
    return new NetworkModule_ProvidesCallSettingsApiRetrofitFactory(interceptorClientProvider, moshiProvider);
  }

  /**
   * A null from the module fails here with NullPointerException before any consumer receives it.
   */
  public static AccountSettingsApi providesCallSettingsApiRetrofit(
      OkHttpClient interceptorClient, Moshi moshi) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.providesSettingsApiRetrofit(interceptorClient, moshi));
  }
}
