/*
 * Supplies a CallValuesDao that is taken from the CallValuesDatabase, not from LocalDatabase. It
 * fetches that database from its provider on each get() and hands the DAO creation to LocalModule.
 */
package com.norvoza.di;

import com.norvoza.data.local.db.CallValuesDao;
import com.norvoza.data.local.db.CallValuesDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class LocalModule_ProvidesCallValuesDaoFactory implements Factory<CallValuesDao> {
  /**
   * Holds the CallValuesDatabase provider, which is read only inside get(), once per call.
   */
  private final Provider<CallValuesDatabase> localDatabaseProvider;

  public LocalModule_ProvidesCallValuesDaoFactory(
      Provider<CallValuesDatabase> localDatabaseProvider) {
    this.localDatabaseProvider = localDatabaseProvider;
  }

  @Override
  public CallValuesDao get() {
    return providesCallValuesDao(localDatabaseProvider.get());
  }

  public static LocalModule_ProvidesCallValuesDaoFactory create(
      Provider<CallValuesDatabase> localDatabaseProvider) {
    return new LocalModule_ProvidesCallValuesDaoFactory(localDatabaseProvider);
  }

  public static CallValuesDao providesCallValuesDao(CallValuesDatabase localDatabase) {
    // A null result from the module is rejected with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(LocalModule.INSTANCE.providesCallValuesDao(localDatabase));
  }
}
