/*
 * Builds a UserRepository from a remote and a local user data source, each taken from its own
 * provider, by delegating to DataModule.INSTANCE. create wraps the providers, and the static
 * providesUserRepository holds the module call for callers that already have both data sources.
 */
package com.norvoza.di;

import com.norvoza.data.features.user.datasource.UserLocalDataSource;
import com.norvoza.data.features.user.datasource.UserRemoteDataSource;
import com.norvoza.domain.features.user.repository.UserRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DataModule_ProvidesUserRepositoryFactory implements Factory<UserRepository> {
  private final Provider<UserRemoteDataSource> userRemoteDataSourceProvider;

  private final Provider<UserLocalDataSource> userLocalDataSourceProvider;

  public DataModule_ProvidesUserRepositoryFactory(
      Provider<UserRemoteDataSource> userRemoteDataSourceProvider,
      Provider<UserLocalDataSource> userLocalDataSourceProvider) {
    this.userRemoteDataSourceProvider = userRemoteDataSourceProvider;
    this.userLocalDataSourceProvider = userLocalDataSourceProvider;
  }

  @Override
  public UserRepository get() {
    // The remote source is resolved before the local one, left to right; each get() redoes both
    // lookups and the module call.
    return providesUserRepository(userRemoteDataSourceProvider.get(), userLocalDataSourceProvider.get());
  }

  public static DataModule_ProvidesUserRepositoryFactory create(
      Provider<UserRemoteDataSource> userRemoteDataSourceProvider,
      Provider<UserLocalDataSource> userLocalDataSourceProvider) {
    return new DataModule_ProvidesUserRepositoryFactory(userRemoteDataSourceProvider, userLocalDataSourceProvider);
  }

  public static UserRepository providesUserRepository(UserRemoteDataSource userRemoteDataSource,
      UserLocalDataSource userLocalDataSource) {
    // Throws NullPointerException if the module returns null, so no null repository reaches
    // consumers.
    return Preconditions.checkNotNullFromProvides(DataModule.INSTANCE.providesUserRepository(userRemoteDataSource, userLocalDataSource));
  }
}
