/*
 * Provides a RatesDao from the LocalDatabase. get() resolves the database provider, and
 * LocalModule.providesRatesDao builds the DAO from it.
 */
package com.norvoza.di;

import com.norvoza.data.local.db.LocalDatabase;
import com.norvoza.data.local.db.daos.RatesDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class LocalModule_ProvidesRatesDaoFactory implements Factory<RatesDao> {
  /**
   * Asked for the database on every get(), never at construction.
   */
  private final Provider<LocalDatabase> databaseProvider;

  public LocalModule_ProvidesRatesDaoFactory(Provider<LocalDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public RatesDao get() {
    return providesRatesDao(databaseProvider.get());
  }

  public static LocalModule_ProvidesRatesDaoFactory create(
      Provider<LocalDatabase> databaseProvider) {
    return new LocalModule_ProvidesRatesDaoFactory(databaseProvider);
  }

  public static RatesDao providesRatesDao(LocalDatabase database) {
    // The non-null check throws a NullPointerException if the DAO is null.
    return Preconditions.checkNotNullFromProvides(LocalModule.INSTANCE.providesRatesDao(database));
  }
}
