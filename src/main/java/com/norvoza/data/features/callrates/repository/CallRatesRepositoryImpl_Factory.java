/*
 * Builds CallRatesRepositoryImpl objects by combining the rates remote data source and the rates
 * local data source. The constructor and create store the two providers unchanged. Get asks the
 * remote provider first and the local one second, then passes both to newInstance, which calls the
 * repository constructor with remote before local.
 */
package com.norvoza.data.features.callrates.repository;

import com.norvoza.data.features.callrates.datasource.CallRatesLocalDataSource;
import com.norvoza.data.features.callrates.datasource.CallRatesRemoteDataSource;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CallRatesRepositoryImpl_Factory implements Factory<CallRatesRepositoryImpl> {

  private final Provider<CallRatesRemoteDataSource> callRatesRemoteDataSourceProvider;
  private final Provider<CallRatesLocalDataSource> callRatesLocalDataSourceProvider;

  public CallRatesRepositoryImpl_Factory(
      final Provider<CallRatesRemoteDataSource> callRatesRemoteDataSourceProvider,
      final Provider<CallRatesLocalDataSource> callRatesLocalDataSourceProvider
  ) {
    this.callRatesRemoteDataSourceProvider = callRatesRemoteDataSourceProvider;
    this.callRatesLocalDataSourceProvider = callRatesLocalDataSourceProvider;
  }

  /**
   * Dependencies are resolved per call. A provider that builds new objects gives each repository
   * its own data sources, while one that reuses an object shares it between repositories.
   */
  @Override
  public CallRatesRepositoryImpl get() {
    return newInstance(callRatesRemoteDataSourceProvider.get(),
        callRatesLocalDataSourceProvider.get());
  }

  public static CallRatesRepositoryImpl_Factory create(
      final Provider<CallRatesRemoteDataSource> callRatesRemoteDataSourceProvider,
      final Provider<CallRatesLocalDataSource> callRatesLocalDataSourceProvider
  ) {
    return new CallRatesRepositoryImpl_Factory(callRatesRemoteDataSourceProvider,
        callRatesLocalDataSourceProvider);
  }

  public static CallRatesRepositoryImpl newInstance(
      final CallRatesRemoteDataSource callRatesRemoteDataSource,
      final CallRatesLocalDataSource callRatesLocalDataSource) {
    return new CallRatesRepositoryImpl(callRatesRemoteDataSource, callRatesLocalDataSource);
  }
}
