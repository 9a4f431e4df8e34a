/*
 * Builds CallRatingRemoteDataSource objects for the Dagger graph from a provider of CallRatingApi
 * and a provider of ApiResponseHandler. The create method only stores the two providers and does
 * not read them. Each later get call asks both providers for a value and hands the pair to
 * newInstance, which is the one place that calls the data source constructor.
 */
package com.norvoza.data.features.callrating.datasource;

import com.norvoza.data.features.callrating.CallRatingApi;
import com.norvoza.data.network.ApiResponseHandler;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CallRatingRemoteDataSource_Factory implements Factory<CallRatingRemoteDataSource> {
  private final Provider<CallRatingApi> callRatingApiProvider;

  private final Provider<ApiResponseHandler> apiResponseHandlerProvider;

  public CallRatingRemoteDataSource_Factory(Provider<CallRatingApi> callRatingApiProvider,
      Provider<ApiResponseHandler> apiResponseHandlerProvider) {
    this.callRatingApiProvider = callRatingApiProvider;
    this.apiResponseHandlerProvider = apiResponseHandlerProvider;
  }

  // The API is fetched first and the response handler second, in the constructor's parameter
  // order. A new data source is built on every call rather than cached here.
  @Override
  public CallRatingRemoteDataSource get() {
    return newInstance(callRatingApiProvider.get(), apiResponseHandlerProvider.get());
  }

  public static CallRatingRemoteDataSource_Factory create(
      Provider<CallRatingApi> callRatingApiProvider,
      Provider<ApiResponseHandler> apiResponseHandlerProvider) {
    return new CallRatingRemoteDataSource_Factory(callRatingApiProvider, apiResponseHandlerProvider);
  }

  public static CallRatingRemoteDataSource newInstance(CallRatingApi callRatingApi,
      ApiResponseHandler apiResponseHandler) {
    return new CallRatingRemoteDataSource(callRatingApi, apiResponseHandler);
  }
}
