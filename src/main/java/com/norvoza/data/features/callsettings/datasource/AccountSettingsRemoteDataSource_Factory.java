/*
 * Builds AccountSettingsRemoteDataSource objects for Dagger from an AccountSettingsApi provider
 * and an ApiResponseHandler provider. create wraps both providers, and get resolves them and
 * delegates to newInstance. newInstance is the only caller of the constructor, so a change to the
 * constructor's parameters needs matching changes to newInstance, get and the provider fields.
 */
package com.norvoza.data.features.callsettings.datasource;

import com.norvoza.data.features.callsettings.AccountSettingsApi;
import com.norvoza.data.network.ApiResponseHandler;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AccountSettingsRemoteDataSource_Factory implements Factory<AccountSettingsRemoteDataSource> {
  // A provider is kept instead of a resolved API, so the API is fetched only when get builds an
  // instance.
  private final Provider<AccountSettingsApi> accountSettingsApiProvider;

  private final Provider<ApiResponseHandler> apiResponseHandlerProvider;

  public AccountSettingsRemoteDataSource_Factory(
      Provider<AccountSettingsApi> accountSettingsApiProvider,
      Provider<ApiResponseHandler> apiResponseHandlerProvider) {
    this.accountSettingsApiProvider = accountSettingsApiProvider;
    this.apiResponseHandlerProvider = apiResponseHandlerProvider;
  }

  // Resolves the API and then the handler, in constructor order, and builds a new data source on
  // every call.
  @Override
  public AccountSettingsRemoteDataSource get() {
    return newInstance(accountSettingsApiProvider.get(), apiResponseHandlerProvider.get());
  }

  public static AccountSettingsRemoteDataSource_Factory create(
      Provider<AccountSettingsApi> accountSettingsApiProvider,
      Provider<ApiResponseHandler> apiResponseHandlerProvider) {
    return new AccountSettingsRemoteDataSource_Factory(accountSettingsApiProvider, apiResponseHandlerProvider);
  }

  public static AccountSettingsRemoteDataSource newInstance(
      AccountSettingsApi accountSettingsApi, ApiResponseHandler apiResponseHandler) {
    return new AccountSettingsRemoteDataSource(accountSettingsApi, apiResponseHandler);
  }
}
