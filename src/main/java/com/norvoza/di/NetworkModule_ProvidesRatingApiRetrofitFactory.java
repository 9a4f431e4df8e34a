/*
 * Supplies the CallRatingApi by handing an OkHttpClient and a Moshi, read from two stored
 * providers at get time, to NetworkModule.INSTANCE.providesRatingApiRetrofit. Because the factory
 * holds providers instead of values, each get sees whatever the bindings return at that moment.
 * The static method offers the same path for callers that already have both objects.
 */
package com.norvoza.di;

import com.norvoza.data.features.callrating.CallRatingApi;
import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

public final class NetworkModule_ProvidesRatingApiRetrofitFactory implements Factory<CallRatingApi> {
  private final Provider<okhttp3.OkHttpClient> interceptorClientProvider;

  private final Provider<com.squareup.moshi.Moshi> moshiProvider;

  public NetworkModule_ProvidesRatingApiRetrofitFactory(
      Provider<okhttp3.OkHttpClient> interceptorClientProvider,
      Provider<com.squareup.moshi.Moshi> moshiProvider) {
    this.interceptorClientProvider = interceptorClientProvider;
    this.moshiProvider = moshiProvider;
  }

  @Override
  public CallRatingApi get() {
    return providesRatingApiRetrofit(interceptorClientProvider.get(), moshiProvider.get());
  }

  public static NetworkModule_ProvidesRatingApiRetrofitFactory create(
      Provider<okhttp3.OkHttpClient> interceptorClientProvider,
      Provider<com.squareup.moshi.Moshi> moshiProvider) {
    return new NetworkModule_ProvidesRatingApiRetrofitFactory(interceptorClientProvider, moshiProvider);
  }

  public static CallRatingApi providesRatingApiRetrofit(OkHttpClient interceptorClient,
      Moshi moshi) {
    // checkNotNullFromProvides passes a non-null API through unchanged and throws
    // NullPointerException for null.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.providesRatingApiRetrofit(interceptorClient, moshi));
  }
}
