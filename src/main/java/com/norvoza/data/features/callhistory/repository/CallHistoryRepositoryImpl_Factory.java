/*
 * Builds CallHistoryRepositoryImpl objects from a single CallHistoryLocalDataSource provider. Get
 * resolves the provider each time it is called and wraps the result in a new repository through
 * newInstance. Create is a static shortcut for the constructor.
 */
package com.norvoza.data.features.callhistory.repository;

import com.norvoza.data.features.callhistory.datasource.CallHistoryLocalDataSource;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CallHistoryRepositoryImpl_Factory implements Factory<CallHistoryRepositoryImpl> {

  private final Provider<CallHistoryLocalDataSource> callHistoryLocalDataSourceProvider;

  public CallHistoryRepositoryImpl_Factory(
      final Provider<CallHistoryLocalDataSource> callHistoryLocalDataSourceProvider
  ) {
    this.callHistoryLocalDataSourceProvider = callHistoryLocalDataSourceProvider;
  }

  @Override
  public CallHistoryRepositoryImpl get() {
    return newInstance(callHistoryLocalDataSourceProvider.get());
  }

  public static CallHistoryRepositoryImpl_Factory create(
      final Provider<CallHistoryLocalDataSource> callHistoryLocalDataSourceProvider) {
    return new CallHistoryRepositoryImpl_Factory(callHistoryLocalDataSourceProvider);
  }

  /**
   * Takes the data source directly, so code already holding an instance can build the repository
   * without a provider.
   */
  public static CallHistoryRepositoryImpl newInstance(
      final CallHistoryLocalDataSource callHistoryLocalDataSource) {
    return new CallHistoryRepositoryImpl(callHistoryLocalDataSource);
  }
}
