/*
 * Builds CallSettingsDataSource objects from a CallSettingsApi provider and an ApiResponseHandler
 * provider. create only stores the providers. Each get() pulls one value from each provider and
 * hands them to newInstance, which calls the constructor. So every get() yields a new data source.
 */
package com.norvoza.data.features.callsettings.datasource;

import com.norvoza.data.features.callsettings.CallSettingsApi;
import com.norvoza.data.network.ApiResponseHandler;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CallSettingsDataSource_Factory implements Factory<CallSettingsDataSource> {
  private final Provider<CallSettingsApi> callSettingsApiProvider;

  private final Provider<ApiResponseHandler> apiResponseHandlerProvider;

  public CallSettingsDataSource_Factory(Provider<CallSettingsApi> callSettingsApiProvider,
      Provider<ApiResponseHandler> apiResponseHandlerProvider) {
    this.callSettingsApiProvider = callSettingsApiProvider;
    this.apiResponseHandlerProvider = apiResponseHandlerProvider;
  }

  @Override
  public CallSettingsDataSource get() {
    // Arguments are fetched in constructor order, API first and then handler; whether they are
    // shared objects depends on how each provider is scoped.
    return newInstance(callSettingsApiProvider.get(), apiResponseHandlerProvider.get());
  }

  public static CallSettingsDataSource_Factory create(
      Provider<CallSettingsApi> callSettingsApiProvider,
      Provider<ApiResponseHandler> apiResponseHandlerProvider) {
    return new CallSettingsDataSource_Factory(callSettingsApiProvider, apiResponseHandlerProvider);
  }

  public static CallSettingsDataSource newInstance(CallSettingsApi callSettingsApi,
      ApiResponseHandler apiResponseHandler) {
    return new CallSettingsDataSource(callSettingsApi, apiResponseHandler);
  }
}
