/*
 * Provides an InAppPurchaseHistoryDao. get() fetches the LocalDatabase from the stored provider,
 * and LocalModule.providesInAppPurchaseHistoryDao turns it into the DAO.
 */
package com.norvoza.di;

import com.norvoza.data.local.db.LocalDatabase;
import com.norvoza.data.local.db.daos.InAppPurchaseHistoryDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class LocalModule_ProvidesInAppPurchaseHistoryDaoFactory implements Factory<InAppPurchaseHistoryDao> {
  /**
   * Left unresolved until get(), and each call asks it again for the database.
   */
  private final Provider<LocalDatabase> databaseProvider;

  public LocalModule_ProvidesInAppPurchaseHistoryDaoFactory(
      Provider<LocalDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public InAppPurchaseHistoryDao get() {
    return providesInAppPurchaseHistoryDao(databaseProvider.get());
  }

  /**
   * Wraps the provider in a new factory; no DAO is made at this point.
   */
  public static LocalModule_ProvidesInAppPurchaseHistoryDaoFactory create(
      Provider<LocalDatabase> databaseProvider) {
    return new LocalModule_ProvidesInAppPurchaseHistoryDaoFactory(databaseProvider);
  }

  public static InAppPurchaseHistoryDao providesInAppPurchaseHistoryDao(LocalDatabase database) {
    // Throws a NullPointerException when the module returns null.
    return Preconditions.checkNotNullFromProvides(LocalModule.INSTANCE.providesInAppPurchaseHistoryDao(database));
  }
}
