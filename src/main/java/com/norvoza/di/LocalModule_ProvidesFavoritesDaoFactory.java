/*
 * Supplies a FavouritesDao. It reads the LocalDatabase from its provider at each get() and passes
 * it to LocalModule.providesFavoritesDao.
 */
package com.norvoza.di;

import com.norvoza.data.local.db.LocalDatabase;
import com.norvoza.data.local.db.daos.FavouritesDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class LocalModule_ProvidesFavoritesDaoFactory implements Factory<FavouritesDao> {
  private final Provider<LocalDatabase> localDatabaseProvider;

  public LocalModule_ProvidesFavoritesDaoFactory(Provider<LocalDatabase> localDatabaseProvider) {
    this.localDatabaseProvider = localDatabaseProvider;
  }

  @Override
  public FavouritesDao get() {
    // The provider is resolved here rather than at construction, so the database is obtained only
    // when a DAO is actually requested.
    return providesFavoritesDao(localDatabaseProvider.get());
  }

  public static LocalModule_ProvidesFavoritesDaoFactory create(
      Provider<LocalDatabase> localDatabaseProvider) {
    return new LocalModule_ProvidesFavoritesDaoFactory(localDatabaseProvider);
  }

  public static FavouritesDao providesFavoritesDao(LocalDatabase localDatabase) {
    // A null result from the module fails with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(LocalModule.INSTANCE.providesFavoritesDao(localDatabase));
  }
}
