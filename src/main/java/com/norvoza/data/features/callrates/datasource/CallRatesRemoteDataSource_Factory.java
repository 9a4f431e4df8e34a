/*
 * Builds CallRatesRemoteDataSource objects from a CallRatesApi provider and an ApiResponseHandler
 * provider. It mirrors the call remote data source factory, with a rates API in place of the call
 * API. The constructor or create stores the providers, and get resolves the API first and the
 * handler second before forwarding both to newInstance.
 */
package com.norvoza.data.features.callrates.datasource;

import com.norvoza.data.features.callrates.CallRatesApi;
import com.norvoza.data.network.ApiResponseHandler;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CallRatesRemoteDataSource_Factory implements Factory<CallRatesRemoteDataSource> {

  private final Provider<CallRatesApi> callRatesApiProvider;
  private final Provider<ApiResponseHandler> apiResponseHandlerProvider;

  public CallRatesRemoteDataSource_Factory(
      final Provider<CallRatesApi> callRatesApiProvider,
      final Provider<ApiResponseHandler> apiResponseHandlerProvider
  ) {
    this.callRatesApiProvider = callRatesApiProvider;
    this.apiResponseHandlerProvider = apiResponseHandlerProvider;
  }

  /**
   * Each call constructs a new data source, so any reuse of the API or handler comes from the
   * providers themselves.
   */
  @Override
  public CallRatesRemoteDataSource get() {
    return newInstance(callRatesApiProvider.get(), apiResponseHandlerProvider.get());
  }

  public static CallRatesRemoteDataSource_Factory create(
      final Provider<CallRatesApi> callRatesApiProvider,
      final Provider<ApiResponseHandler> apiResponseHandlerProvider
  ) {
    return new CallRatesRemoteDataSource_Factory(callRatesApiProvider, apiResponseHandlerProvider);
  }

  public static CallRatesRemoteDataSource newInstance(final CallRatesApi callRatesApi,
      final ApiResponseHandler apiResponseHandler) {
    return new CallRatesRemoteDataSource(callRatesApi, apiResponseHandler);
  }
}
