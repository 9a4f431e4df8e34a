/*
 * Supplies CallRatingRepositoryImpl objects to Dagger by taking a CallRatingRemoteDataSource from
 * its single provider and passing it to the repository constructor. create and the constructor
 * only record the provider, so building the factory calls nothing until get runs.
 */
package com.norvoza.data.features.callrating.repository;

import com.norvoza.data.features.callrating.datasource.CallRatingRemoteDataSource;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CallRatingRepositoryImpl_Factory implements Factory<CallRatingRepositoryImpl> {
  private final Provider<CallRatingRemoteDataSource> callRatingRemoteDataSourceProvider;

  public CallRatingRepositoryImpl_Factory(
      Provider<CallRatingRemoteDataSource> callRatingRemoteDataSourceProvider) {
    this.callRatingRemoteDataSourceProvider = callRatingRemoteDataSourceProvider;
  }

  @Override
  public CallRatingRepositoryImpl get() {
    return newInstance(callRatingRemoteDataSourceProvider.get());
  }

  public static CallRatingRepositoryImpl_Factory create(
      Provider<CallRatingRemoteDataSource> callRatingRemoteDataSourceProvider) {
    return new CallRatingRepositoryImpl_Factory(callRatingRemoteDataSourceProvider);
  }

  // Builds the repository directly from a data source the caller already holds, skipping the
  // provider.
  public static CallRatingRepositoryImpl newInstance(
      CallRatingRemoteDataSource callRatingRemoteDataSource) {
    return new CallRatingRepositoryImpl(callRatingRemoteDataSource);
  }
}
