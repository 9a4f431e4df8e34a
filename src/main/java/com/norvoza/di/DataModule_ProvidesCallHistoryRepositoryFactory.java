/*
 * Supplies a CallHistoryRepository to the dependency graph by taking a CallHistoryLocalDataSource
 * from its provider and passing it to DataModule.INSTANCE. create builds the factory from the
 * provider, and the static providesCallHistoryRepository does the work, so it also serves callers
 * holding a data source directly.
 */
package com.norvoza.di;

import com.norvoza.data.features.callhistory.datasource.CallHistoryLocalDataSource;
import com.norvoza.domain.features.callhistory.repository.CallHistoryRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DataModule_ProvidesCallHistoryRepositoryFactory implements Factory<CallHistoryRepository> {
  private final Provider<CallHistoryLocalDataSource> callHistoryLocalDataSourceProvider;

  public DataModule_ProvidesCallHistoryRepositoryFactory(
      Provider<CallHistoryLocalDataSource> callHistoryLocalDataSourceProvider) {
    this.callHistoryLocalDataSourceProvider = callHistoryLocalDataSourceProvider;
  }

  @Override
  public CallHistoryRepository get() {
    // Nothing is cached here: each get() asks the provider again and calls the module again.
    return providesCallHistoryRepository(callHistoryLocalDataSourceProvider.get());
  }

  public static DataModule_ProvidesCallHistoryRepositoryFactory create(
      Provider<CallHistoryLocalDataSource> callHistoryLocalDataSourceProvider) {
    return new DataModule_ProvidesCallHistoryRepositoryFactory(callHistoryLocalDataSourceProvider);
  }

  public static CallHistoryRepository providesCallHistoryRepository(
      CallHistoryLocalDataSource callHistoryLocalDataSource) {
    // checkNotNullFromProvides throws NullPointerException when the module returns null, so get()
    // cannot hand out null.
    return Preconditions.checkNotNullFromProvides(DataModule.INSTANCE.providesCallHistoryRepository(callHistoryLocalDataSource));
  }
}
