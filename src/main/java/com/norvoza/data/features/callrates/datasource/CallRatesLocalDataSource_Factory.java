/*
 * Builds CallRatesLocalDataSource objects from a RatesDao provider and a Preferences provider.
 * Both providers are kept as given and queried only in get. Get resolves the DAO, then the
 * preferences, and passes them to newInstance for construction.
 */
package com.norvoza.data.features.callrates.datasource;

import com.norvoza.data.local.db.daos.RatesDao;
import com.norvoza.data.local.sharedprefs.Preferences;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CallRatesLocalDataSource_Factory implements Factory<CallRatesLocalDataSource> {

  private final Provider<RatesDao> ratesDaoProvider;
  private final Provider<Preferences> preferencesProvider;

  public CallRatesLocalDataSource_Factory(
      final Provider<RatesDao> ratesDaoProvider,
      final Provider<Preferences> preferencesProvider
  ) {
    this.ratesDaoProvider = ratesDaoProvider;
    this.preferencesProvider = preferencesProvider;
  }

  /**
   * A fresh CallRatesLocalDataSource is returned on every call, and nothing is cached in this
   * factory.
   */
  @Override
  public CallRatesLocalDataSource get() {
    return newInstance(ratesDaoProvider.get(), preferencesProvider.get());
  }

  public static CallRatesLocalDataSource_Factory create(
      final Provider<RatesDao> ratesDaoProvider,
      final Provider<Preferences> preferencesProvider
  ) {
    return new CallRatesLocalDataSource_Factory(ratesDaoProvider, preferencesProvider);
  }

  /**
   * The parameter order is DAO then preferences, the reverse of the call-history local data source
   * factory.
   */
  public static CallRatesLocalDataSource newInstance(final RatesDao ratesDao,
      final Preferences preferences) {
    return new CallRatesLocalDataSource(ratesDao, preferences);
  }
}
