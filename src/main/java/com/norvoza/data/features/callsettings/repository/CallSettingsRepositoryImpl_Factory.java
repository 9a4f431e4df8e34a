/*
 * Supplies CallSettingsRepositoryImpl instances wired to a CallSettingsDataSource. get asks the
 * provider on each call and passes the result to newInstance, so every call builds a new
 * repository. newInstance also serves callers that already hold a data source and need no
 * provider.
 */
package com.norvoza.data.features.callsettings.repository;

import com.norvoza.data.features.callsettings.datasource.CallSettingsDataSource;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CallSettingsRepositoryImpl_Factory implements Factory<CallSettingsRepositoryImpl> {
  /**
   * Read on every get() and never cached in this factory.
   */
  private final Provider<CallSettingsDataSource> callSettingsDataSourceProvider;

  public CallSettingsRepositoryImpl_Factory(
      Provider<CallSettingsDataSource> callSettingsDataSourceProvider) {
    this.callSettingsDataSourceProvider = callSettingsDataSourceProvider;
  }

  @Override
  public CallSettingsRepositoryImpl get() {
    return newInstance(callSettingsDataSourceProvider.get());
  }

  public static CallSettingsRepositoryImpl_Factory create(
      Provider<CallSettingsDataSource> callSettingsDataSourceProvider) {
    return new CallSettingsRepositoryImpl_Factory(callSettingsDataSourceProvider);
  }

  public static CallSettingsRepositoryImpl newInstance(
      CallSettingsDataSource callSettingsDataSource) {
    return new CallSettingsRepositoryImpl(callSettingsDataSource);
  }
}
