/*
 * Supplies an AccountSettingsRepository, built by DataModule.INSTANCE from a remote and a local
 * account settings data source held as providers. create wraps the two providers, get resolves
 * them, and the static providesSettingsRepository performs the module call, so it can also be used
 * with both data sources already in hand.
 */
package com.norvoza.di;

import com.norvoza.data.features.callsettings.datasource.AccountSettingsLocalDataSource;
import com.norvoza.data.features.callsettings.datasource.AccountSettingsRemoteDataSource;
import com.norvoza.domain.features.callsettings.repository.AccountSettingsRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DataModule_ProvidesSettingsRepositoryFactory implements Factory<AccountSettingsRepository> {
  private final Provider<AccountSettingsRemoteDataSource> accountSettingsRemoteDataSourceProvider;

  private final Provider<AccountSettingsLocalDataSource> accountSettingsLocalDataSourceProvider;

  public DataModule_ProvidesSettingsRepositoryFactory(
      Provider<AccountSettingsRemoteDataSource> accountSettingsRemoteDataSourceProvider,
      Provider<AccountSettingsLocalDataSource> accountSettingsLocalDataSourceProvider) {
    this.accountSettingsRemoteDataSourceProvider = accountSettingsRemoteDataSourceProvider;
    this.accountSettingsLocalDataSourceProvider = accountSettingsLocalDataSourceProvider;
  }

  @Override
  public AccountSettingsRepository get() {
    // Java evaluates arguments left to right, so the remote settings source is resolved before the
    // local one. Every get() resolves both again and calls the module again, so any sharing of the
    // repository depends on the providers and module, not on this class.
    return providesSettingsRepository(accountSettingsRemoteDataSourceProvider.get(), accountSettingsLocalDataSourceProvider.get());
  }

  public static DataModule_ProvidesSettingsRepositoryFactory create(
      Provider<AccountSettingsRemoteDataSource> accountSettingsRemoteDataSourceProvider,
      Provider<AccountSettingsLocalDataSource> accountSettingsLocalDataSourceProvider) {
    return new DataModule_ProvidesSettingsRepositoryFactory(accountSettingsRemoteDataSourceProvider, accountSettingsLocalDataSourceProvider);
  }

  public static AccountSettingsRepository providesSettingsRepository(
      AccountSettingsRemoteDataSource accountSettingsRemoteDataSource,
      AccountSettingsLocalDataSource accountSettingsLocalDataSource) {
    // checkNotNullFromProvides throws NullPointerException when the module returns null, so get()
    // returns only a non-null repository.
    return Preconditions.checkNotNullFromProvides(DataModule.INSTANCE.providesSettingsRepository(accountSettingsRemoteDataSource, accountSettingsLocalDataSource));
  }
}
