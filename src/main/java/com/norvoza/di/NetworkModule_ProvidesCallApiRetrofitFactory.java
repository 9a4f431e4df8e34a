/*
 * Supplies the CallApi by pulling an OkHttpClient and a Moshi from two held providers when get
 * runs and handing them to NetworkModule.INSTANCE.providesCallApiRetrofit. The constructor and
 * create store the providers without calling them, so both are resolved again on every get call.
 */
package com.norvoza.di;

import com.norvoza.data.features.call.CallApi;
import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

public final class NetworkModule_ProvidesCallApiRetrofitFactory implements Factory<CallApi> {
  private final Provider<okhttp3.OkHttpClient> interceptorClientProvider;

  private final Provider<com.squareup.moshi.Moshi> moshiProvider;

  public NetworkModule_ProvidesCallApiRetrofitFactory(
      Provider<okhttp3.OkHttpClient> interceptorClientProvider,
      Provider<com.squareup.moshi.Moshi> moshiProvider) {
    this.interceptorClientProvider = interceptorClientProvider;
    this.moshiProvider = moshiProvider;
  }

  @Override
  public CallApi get() {
    // The client is fetched before the Moshi instance, and if either provider throws, the module
    // method is not called.
    return providesCallApiRetrofit(interceptorClientProvider.get(), moshiProvider.get());
  }

  public static NetworkModule_ProvidesCallApiRetrofitFactory create(
      Provider<okhttp3.OkHttpClient> interceptorClientProvider,
      Provider<com.squareup.moshi.Moshi> moshiProvider) {
    return new NetworkModule_ProvidesCallApiRetrofitFactory(interceptorClientProvider, moshiProvider);
  }

  public static CallApi providesCallApiRetrofit(OkHttpClient interceptorClient, Moshi moshi) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.providesCallApiRetrofit(interceptorClient, moshi));
  }
}
