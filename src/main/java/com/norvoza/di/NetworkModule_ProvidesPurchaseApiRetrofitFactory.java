/*
 * Supplies the PurchaseApi. get asks the stored providers for an OkHttpClient and a Moshi,
 * forwards them to NetworkModule.INSTANCE.providesPurchaseApiRetrofit, then rejects a null result.
 * The constructor and create store both providers without calling them, so no client or Moshi is
 * resolved until the first get.
 */
package com.norvoza.di;

import com.norvoza.data.features.purchase.PurchaseApi;
import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

public final class NetworkModule_ProvidesPurchaseApiRetrofitFactory implements Factory<PurchaseApi> {
  private final Provider<okhttp3.OkHttpClient> interceptorClientProvider;

  private final Provider<com.squareup.moshi.Moshi> moshiProvider;

  public NetworkModule_ProvidesPurchaseApiRetrofitFactory(
      Provider<okhttp3.OkHttpClient> interceptorClientProvider,
      Provider<com.squareup.moshi.Moshi> moshiProvider) {
    this.interceptorClientProvider = interceptorClientProvider;
    this.moshiProvider = moshiProvider;
  }

  @Override
  public PurchaseApi get() {
    // Both values are taken fresh on each call, client first, so a provider failure surfaces here
    // and the module method is skipped.
    return providesPurchaseApiRetrofit(interceptorClientProvider.get(), moshiProvider.get());
  }

  public static NetworkModule_ProvidesPurchaseApiRetrofitFactory create(
      Provider<okhttp3.OkHttpClient> interceptorClientProvider,
      Provider<com.squareup.moshi.Moshi> moshiProvider) {
    return new NetworkModule_ProvidesPurchaseApiRetrofitFactory(interceptorClientProvider, moshiProvider);
  }

  public static PurchaseApi providesPurchaseApiRetrofit(OkHttpClient interceptorClient,
      Moshi moshi) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.providesPurchaseApiRetrofit(interceptorClient, moshi));
  }
}
