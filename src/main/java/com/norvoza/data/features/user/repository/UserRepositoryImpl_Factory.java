/*
 * Builds UserRepositoryImpl objects from two providers, one for the remote user data source and
 * one for the local one. Each call to get pulls a value from both providers and passes them to
 * newInstance. Whether the data sources are shared between repositories therefore depends on how
 * the providers scope them. The constructor and create only store the providers and resolve
 * nothing until get runs.
 */
package com.norvoza.data.features.user.repository;

import com.norvoza.data.features.user.datasource.UserLocalDataSource;
import com.norvoza.data.features.user.datasource.UserRemoteDataSource;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class UserRepositoryImpl_Factory implements Factory<UserRepositoryImpl> {
  private final Provider<UserRemoteDataSource> userRemoteDataSourceProvider;

  private final Provider<UserLocalDataSource> userLocalDataSourceProvider;

  public UserRepositoryImpl_Factory(
      Provider<UserRemoteDataSource> userRemoteDataSourceProvider,
      Provider<UserLocalDataSource> userLocalDataSourceProvider) {
    this.userRemoteDataSourceProvider = userRemoteDataSourceProvider;
    this.userLocalDataSourceProvider = userLocalDataSourceProvider;
  }

  @Override
  public UserRepositoryImpl get() {
    // Java evaluates arguments left to right, so the remote source is resolved before the local
    // one, and their order must match the newInstance parameters.
    return newInstance(userRemoteDataSourceProvider.get(), userLocalDataSourceProvider.get());
  }

  public static UserRepositoryImpl_Factory create(
      Provider<UserRemoteDataSource> userRemoteDataSourceProvider,
      Provider<UserLocalDataSource> userLocalDataSourceProvider) {
    return new UserRepositoryImpl_Factory(userRemoteDataSourceProvider, userLocalDataSourceProvider);
  }

  /**
   * Static path for callers that already hold both data sources; it skips the providers.
   */
  public static UserRepositoryImpl newInstance(UserRemoteDataSource userRemoteDataSource,
      UserLocalDataSource userLocalDataSource) {
    return new UserRepositoryImpl(userRemoteDataSource, userLocalDataSource);
  }
}
