/*
 * Builds a CallRatesRepository from a remote and a local rates data source, each pulled from its
 * own provider, by delegating to DataModule.INSTANCE. create wraps the two providers, get resolves
 * them, and the static providesCallRatesRepository performs the module call, so it can also be
 * used with both data sources already in hand.
 */
package com.norvoza.di;

import com.norvoza.data.features.callrates.datasource.CallRatesLocalDataSource;
import com.norvoza.data.features.callrates.datasource.CallRatesRemoteDataSource;
import com.norvoza.domain.features.callrates.repository.CallRatesRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DataModule_ProvidesCallRatesRepositoryFactory implements Factory<CallRatesRepository> {
  private final Provider<CallRatesRemoteDataSource> callRateRemoteDataSourceProvider;

  private final Provider<CallRatesLocalDataSource> callRatesLocalDataSourceProvider;

  public DataModule_ProvidesCallRatesRepositoryFactory(
      Provider<CallRatesRemoteDataSource> callRateRemoteDataSourceProvider,
      Provider<CallRatesLocalDataSource> callRatesLocalDataSourceProvider) {
    this.callRateRemoteDataSourceProvider = callRateRemoteDataSourceProvider;
    this.callRatesLocalDataSourceProvider = callRatesLocalDataSourceProvider;
  }

  @Override
  public CallRatesRepository get() {
    // Java evaluates arguments left to right, so the remote provider is asked before the local
    // one; each get() repeats both lookups and the module call.
    return providesCallRatesRepository(callRateRemoteDataSourceProvider.get(), callRatesLocalDataSourceProvider.get());
  }

  public static DataModule_ProvidesCallRatesRepositoryFactory create(
      Provider<CallRatesRemoteDataSource> callRateRemoteDataSourceProvider,
      Provider<CallRatesLocalDataSource> callRatesLocalDataSourceProvider) {
    return new DataModule_ProvidesCallRatesRepositoryFactory(callRateRemoteDataSourceProvider, callRatesLocalDataSourceProvider);
  }

  public static CallRatesRepository providesCallRatesRepository(
      CallRatesRemoteDataSource callRateRemoteDataSource,
      CallRatesLocalDataSource callRatesLocalDataSource) {
    // A null result from the module becomes a NullPointerException here instead of reaching the
    // caller.
    return Preconditions.checkNotNullFromProvides(DataModule.INSTANCE.providesCallRatesRepository(callRateRemoteDataSource, callRatesLocalDataSource));
  }
}
