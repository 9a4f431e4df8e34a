/*
 * Builds CallRemoteDataSource objects from a CallApi provider and an ApiResponseHandler provider.
 * Construction only stores the providers. Each get call resolves both and hands them to
 * newInstance, which calls the CallRemoteDataSource constructor.
 */
package com.norvoza.data.features.call.datasource;

import com.norvoza.data.features.call.CallApi;
import com.norvoza.data.network.ApiResponseHandler;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CallRemoteDataSource_Factory implements Factory<CallRemoteDataSource> {

  private final Provider<CallApi> callApiProvider;
  private final Provider<ApiResponseHandler> apiResponseHandlerProvider;

  public CallRemoteDataSource_Factory(
      final Provider<CallApi> callApiProvider,
      final Provider<ApiResponseHandler> apiResponseHandlerProvider
  ) {
    this.callApiProvider = callApiProvider;
    this.apiResponseHandlerProvider = apiResponseHandlerProvider;
  }

  /**
   * Returns a new instance on every call. Whether the API and handler objects are shared across
   * calls depends on what the providers return, not on this class.
   */
  @Override
  public CallRemoteDataSource get() {
    return newInstance(callApiProvider.get(), apiResponseHandlerProvider.get());
  }

  public static CallRemoteDataSource_Factory create(
      final Provider<CallApi> callApiProvider,
      final Provider<ApiResponseHandler> apiResponseHandlerProvider
  ) {
    return new CallRemoteDataSource_Factory(callApiProvider, apiResponseHandlerProvider);
  }

  public static CallRemoteDataSource newInstance(final CallApi callApi,
      final ApiResponseHandler apiResponseHandler) {
    return new CallRemoteDataSource(callApi, apiResponseHandler);
  }
}
