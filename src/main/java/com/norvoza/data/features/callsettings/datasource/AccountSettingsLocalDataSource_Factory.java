/*
 * Creates AccountSettingsLocalDataSource objects for Dagger, each wrapping the Preferences value
 * that the stored provider returns at the moment get is called. create only records the provider,
 * so the Preferences lookup waits until get.
 */
package com.norvoza.data.features.callsettings.datasource;

import com.norvoza.data.local.sharedprefs.Preferences;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AccountSettingsLocalDataSource_Factory implements Factory<AccountSettingsLocalDataSource> {
  private final Provider<Preferences> preferencesProvider;

  public AccountSettingsLocalDataSource_Factory(Provider<Preferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  // Every call makes a fresh data source. Whether the Preferences inside it is shared depends on
  // the provider, not on this method.
  @Override
  public AccountSettingsLocalDataSource get() {
    return newInstance(preferencesProvider.get());
  }

  public static AccountSettingsLocalDataSource_Factory create(
      Provider<Preferences> preferencesProvider) {
    return new AccountSettingsLocalDataSource_Factory(preferencesProvider);
  }

  public static AccountSettingsLocalDataSource newInstance(Preferences preferences) {
    return new AccountSettingsLocalDataSource(preferences);
  }
}
