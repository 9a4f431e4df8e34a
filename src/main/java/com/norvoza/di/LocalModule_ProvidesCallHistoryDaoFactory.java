/*
 * Supplies a CallHistoryDao to the Dagger graph. Each get() call takes a LocalDatabase from the
 * injected provider and passes it to LocalModule's provider method.
 */
package com.norvoza.di;

import com.norvoza.data.local.db.LocalDatabase;
import com.norvoza.data.local.db.daos.CallHistoryDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class LocalModule_ProvidesCallHistoryDaoFactory implements Factory<CallHistoryDao> {
  /**
   * The provider is queried again on every get(). This factory keeps no database or DAO of its own
   * between calls.
   */
  private final Provider<LocalDatabase> localDatabaseProvider;

  public LocalModule_ProvidesCallHistoryDaoFactory(Provider<LocalDatabase> localDatabaseProvider) {
    this.localDatabaseProvider = localDatabaseProvider;
  }

  @Override
  public CallHistoryDao get() {
    return providesCallHistoryDao(localDatabaseProvider.get());
  }

  public static LocalModule_ProvidesCallHistoryDaoFactory create(
      Provider<LocalDatabase> localDatabaseProvider) {
    return new LocalModule_ProvidesCallHistoryDaoFactory(localDatabaseProvider);
  }

  public static CallHistoryDao providesCallHistoryDao(LocalDatabase localDatabase) {
    // If the module method returns null, this throws a NullPointerException instead of handing a
    // null DAO to callers.
    return Preconditions.checkNotNullFromProvides(LocalModule.INSTANCE.providesCallHistoryDao(localDatabase));
  }
}
