/*
 * Supplies a CallRatingRepository by pulling a CallRatingRemoteDataSource from its provider and
 * handing it to DataModule.INSTANCE. create wraps the provider; the static
 * providesCallRatingRepository holds the module call so it can also be invoked with a data source
 * directly.
 */
package com.norvoza.di;

import com.norvoza.data.features.callrating.datasource.CallRatingRemoteDataSource;
import com.norvoza.domain.features.callrating.repository.CallRatingRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DataModule_ProvidesCallRatingRepositoryFactory implements Factory<CallRatingRepository> {
  private final Provider<CallRatingRemoteDataSource> callRatingRemoteDataSourceProvider;

  public DataModule_ProvidesCallRatingRepositoryFactory(
      Provider<CallRatingRemoteDataSource> callRatingRemoteDataSourceProvider) {
    this.callRatingRemoteDataSourceProvider = callRatingRemoteDataSourceProvider;
  }

  @Override
  public CallRatingRepository get() {
    // No result is kept between calls; every get() fetches the data source and calls the module
    // anew.
    return providesCallRatingRepository(callRatingRemoteDataSourceProvider.get());
  }

  public static DataModule_ProvidesCallRatingRepositoryFactory create(
      Provider<CallRatingRemoteDataSource> callRatingRemoteDataSourceProvider) {
    return new DataModule_ProvidesCallRatingRepositoryFactory(callRatingRemoteDataSourceProvider);
  }

  public static CallRatingRepository providesCallRatingRepository(
      CallRatingRemoteDataSource callRatingRemoteDataSource) {
    // Throws NullPointerException if the module returns null, so consumers get a non-null
    // repository.
    return Preconditions.checkNotNullFromProvides(DataModule.INSTANCE.providesCallRatingRepository(callRatingRemoteDataSource));
  }
}
