/*
 * Supplies a DeviceFavoritesDao. get() resolves the LocalDatabase provider and leaves DAO creation
 * to LocalModule.INSTANCE, whose result must be non-null.
 */
package com.norvoza.di;

import com.norvoza.data.local.db.LocalDatabase;
import com.norvoza.data.local.db.daos.DeviceFavoritesDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class LocalModule_ProvidesDeviceFavoritesDaoFactory implements Factory<DeviceFavoritesDao> {
  /**
   * Read on each get(); nothing is cached inside this factory.
   */
  private final Provider<LocalDatabase> localDatabaseProvider;

  public LocalModule_ProvidesDeviceFavoritesDaoFactory(
      Provider<LocalDatabase> localDatabaseProvider) {
    this.localDatabaseProvider = localDatabaseProvider;
  }

  @Override
  public DeviceFavoritesDao get() {
    return providesDeviceFavoritesDao(localDatabaseProvider.get());
  }

  /**
   * Static creator used when the graph is wired. It wraps the provider without resolving it.
   */
  public static LocalModule_ProvidesDeviceFavoritesDaoFactory create(
      Provider<LocalDatabase> localDatabaseProvider) {
    return new LocalModule_ProvidesDeviceFavoritesDaoFactory(localDatabaseProvider);
  }

  public static DeviceFavoritesDao providesDeviceFavoritesDao(LocalDatabase localDatabase) {
    // Throws a NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(LocalModule.INSTANCE.providesDeviceFavoritesDao(localDatabase));
  }
}
