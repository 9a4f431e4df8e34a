/*
 * Supplies FeeAPI instances to Dagger: each get call pulls an OkHttpClient from the stored
 * provider and passes it to NetworkModule.INSTANCE.providesFeeAPIRetrofit, whose result is checked
 * for null before it is returned.
 */
package com.norvoza.di;

import com.norvoza.data.network.api.fee.FeeAPI;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class NetworkModule_ProvidesFeeAPIRetrofitFactory implements Factory<FeeAPI> {
  private final Provider<OkHttpClient> interceptorClientProvider;

  public NetworkModule_ProvidesFeeAPIRetrofitFactory(
      Provider<OkHttpClient> interceptorClientProvider) {
    this.interceptorClientProvider = interceptorClientProvider;
  }

  @Override
  public FeeAPI get() {
    // The module method runs again on every call, and this factory keeps no instance between
    // calls.
    return providesFeeAPIRetrofit(interceptorClientProvider.get());
  }

  public static NetworkModule_ProvidesFeeAPIRetrofitFactory create(
      Provider<OkHttpClient> interceptorClientProvider) {
    return new NetworkModule_ProvidesFeeAPIRetrofitFactory(interceptorClientProvider);
  }

  public static FeeAPI providesFeeAPIRetrofit(OkHttpClient interceptorClient) {
    // Throws NullPointerException if the module method returns null, so get never hands back a
    // null FeeAPI.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.providesFeeAPIRetrofit(interceptorClient));
  }
}
