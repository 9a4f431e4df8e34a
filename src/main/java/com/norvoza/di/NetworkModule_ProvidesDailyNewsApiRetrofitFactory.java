/*
 * Supplies the DailyNewsApi from NetworkModule.INSTANCE.providesDailyNewsApiRetrofit, feeding it
 * the OkHttpClient and Moshi that the two stored providers return at the moment get is called. The
 * static providesDailyNewsApiRetrofit can be called directly with ready objects, skipping the
 * providers. Both paths share the same non-null check.
 */
package com.norvoza.di;

import com.norvoza.data.features.dailynews.DailyNewsApi;
import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

public final class NetworkModule_ProvidesDailyNewsApiRetrofitFactory implements Factory<DailyNewsApi> {
  private final Provider<okhttp3.OkHttpClient> interceptorClientProvider;

  private final Provider<com.squareup.moshi.Moshi> moshiProvider;

  public NetworkModule_ProvidesDailyNewsApiRetrofitFactory(
      Provider<okhttp3.OkHttpClient> interceptorClientProvider,
      Provider<com.squareup.moshi.Moshi> moshiProvider) {
    this.interceptorClientProvider = interceptorClientProvider;
    this.moshiProvider = moshiProvider;
  }

  @Override
  public DailyNewsApi get() {
    // Each call resolves both providers again, so whether the same client and Moshi come back
    // depends on how those providers are bound.
    return providesDailyNewsApiRetrofit(interceptorClientProvider.get(), moshiProvider.get());
  }

  public static NetworkModule_ProvidesDailyNewsApiRetrofitFactory create(
      Provider<okhttp3.OkHttpClient> interceptorClientProvider,
      Provider<com.squareup.moshi.Moshi> moshiProvider) {
    return new NetworkModule_ProvidesDailyNewsApiRetrofitFactory(interceptorClientProvider, moshiProvider);
  }

  public static DailyNewsApi providesDailyNewsApiRetrofit(OkHttpClient interceptorClient,
      Moshi moshi) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.providesDailyNewsApiRetrofit(interceptorClient, moshi));
  }
}
