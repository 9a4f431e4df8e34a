package com.norvoza.data.local.db;

import com.norvoza.data.local.db.daos.FavouritesDao;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * The Class FavoritesDatabaseService_Factory.
 */
public final class FavoritesDatabaseService_Factory implements Factory<FavoritesDatabaseService> {
  /**
   * The DAO type is spelled FavouritesDao while the service is FavoritesDatabaseService, so
   * searches must use both spellings.
   */
  private final Provider<FavouritesDao> favouritesDaoProvider;

  /**
   * Instantiates a new favorites database service_ factory.
   *
   * @param favouritesDaoProvider the favourites dao provider
   */
  public FavoritesDatabaseService_Factory(Provider<FavouritesDao> favouritesDaoProvider) {
    this.favouritesDaoProvider = favouritesDaoProvider;
  }

  /* (non-Javadoc)
   * @see javax.inject.Provider#get()
   */
  @Override
  public FavoritesDatabaseService get() {
    // Fetches the DAO on each call and returns a new service; nothing is cached.
    return newInstance(favouritesDaoProvider.get());
  }

  /**
   * Creates the factory.
   *
   * @param favouritesDaoProvider the favourites dao provider
   * @return the favorites database service factory
   */
  public static FavoritesDatabaseService_Factory create(Provider<FavouritesDao> favouritesDaoProvider) {
    return new FavoritesDatabaseService_Factory(favouritesDaoProvider);
  }

  /**
   * New instance.
   *
   * @param favouritesDao the favourites dao
   * @return the favorites database service
   */
  public static FavoritesDatabaseService newInstance(FavouritesDao favouritesDao) {
    // Bypasses the provider for callers that already hold the DAO.
    return new FavoritesDatabaseService(favouritesDao);
  }
}
