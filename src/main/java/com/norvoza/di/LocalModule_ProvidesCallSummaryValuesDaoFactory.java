/*
 * Builds a CallSummaryValuesDao for injection. Each get() asks the provider for the LocalDatabase
 * and passes it to LocalModule.INSTANCE.providesCallSummaryValuesDao, then returns the checked
 * non-null result.
 */
package com.norvoza.di;

import com.norvoza.data.local.db.CallSummaryValuesDao;
import com.norvoza.data.local.db.LocalDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class LocalModule_ProvidesCallSummaryValuesDaoFactory implements Factory<CallSummaryValuesDao> {
  private final Provider<LocalDatabase> localDatabaseProvider;

  public LocalModule_ProvidesCallSummaryValuesDaoFactory(
      Provider<LocalDatabase> localDatabaseProvider) {
    this.localDatabaseProvider = localDatabaseProvider;
  }

  @Override
  public CallSummaryValuesDao get() {
    return providesCallSummaryValuesDao(localDatabaseProvider.get());
  }

  /**
   * This static entry point wraps the provider without calling it, so the database is obtained
   * only later, when get() runs.
   */
  public static LocalModule_ProvidesCallSummaryValuesDaoFactory create(
      Provider<LocalDatabase> localDatabaseProvider) {
    return new LocalModule_ProvidesCallSummaryValuesDaoFactory(localDatabaseProvider);
  }

  public static CallSummaryValuesDao providesCallSummaryValuesDao(LocalDatabase localDatabase) {
    // A null from the module method ends in a NullPointerException rather than a null DAO.
    return Preconditions.checkNotNullFromProvides(LocalModule.INSTANCE.providesCallSummaryValuesDao(localDatabase));
  }
}
