/*
 * Supplies AccountSettingsRepositoryImpl objects to Dagger, each built from one remote and one
 * local account-settings data source. The constructor and create only store the two providers. get
 * resolves the remote provider first and the local provider second and passes both to newInstance.
 * Because the remote and local types differ, putting them in the wrong argument order fails to
 * compile rather than silently miswiring the repository.
 */
package com.norvoza.data.features.callsettings.repository;

import com.norvoza.data.features.callsettings.datasource.AccountSettingsLocalDataSource;
import com.norvoza.data.features.callsettings.datasource.AccountSettingsRemoteDataSource;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AccountSettingsRepositoryImpl_Factory implements Factory<AccountSettingsRepositoryImpl> {
  private final Provider<AccountSettingsRemoteDataSource> accountSettingsRemoteDataSourceProvider;

  private final Provider<AccountSettingsLocalDataSource> accountSettingsLocalDataSourceProvider;

  public AccountSettingsRepositoryImpl_Factory(
      Provider<AccountSettingsRemoteDataSource> accountSettingsRemoteDataSourceProvider,
      Provider<AccountSettingsLocalDataSource> accountSettingsLocalDataSourceProvider) {
    this.accountSettingsRemoteDataSourceProvider = accountSettingsRemoteDataSourceProvider;
    this.accountSettingsLocalDataSourceProvider = accountSettingsLocalDataSourceProvider;
  }

  // Each call produces a new repository. If either provider throws, the exception passes straight
  // out and no repository is built; the local provider is never asked if the remote one fails.
  @Override
  public AccountSettingsRepositoryImpl get() {
    return newInstance(accountSettingsRemoteDataSourceProvider.get(), accountSettingsLocalDataSourceProvider.get());
  }

  public static AccountSettingsRepositoryImpl_Factory create(
      Provider<AccountSettingsRemoteDataSource> accountSettingsRemoteDataSourceProvider,
      Provider<AccountSettingsLocalDataSource> accountSettingsLocalDataSourceProvider) {
    return new AccountSettingsRepositoryImpl_Factory(accountSettingsRemoteDataSourceProvider, accountSettingsLocalDataSourceProvider);
  }

  public static AccountSettingsRepositoryImpl newInstance(
      AccountSettingsRemoteDataSource accountSettingsRemoteDataSource,
      AccountSettingsLocalDataSource accountSettingsLocalDataSource) {
    return new AccountSettingsRepositoryImpl(accountSettingsRemoteDataSource, accountSettingsLocalDataSource);
  }
}
