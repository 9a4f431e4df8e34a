/*
 * Creates ContactsLocalDataSource objects for Dagger from three DAO providers: contacts,
 * favourites and device favourites. The constructor and create only store the providers. get
 * resolves all three in that order and hands them to newInstance, which calls the data source
 * constructor. FavouritesDao and DeviceFavoritesDao are distinct types, so swapping the two
 * favourites arguments is a type error, not a silent mix-up.
 */
package com.norvoza.data.features.contacts.datasource;

import com.norvoza.data.local.db.daos.ContactsDao;
import com.norvoza.data.local.db.daos.DeviceFavoritesDao;
import com.norvoza.data.local.db.daos.FavouritesDao;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ContactsLocalDataSource_Factory implements Factory<ContactsLocalDataSource> {
  private final Provider<ContactsDao> contactsDaoProvider;

  private final Provider<FavouritesDao> favouritesDaoProvider;

  private final Provider<DeviceFavoritesDao> deviceFavoritesDaoProvider;

  public ContactsLocalDataSource_Factory(Provider<ContactsDao> contactsDaoProvider,
      Provider<FavouritesDao> favouritesDaoProvider,
      Provider<DeviceFavoritesDao> deviceFavoritesDaoProvider) {
    this.contactsDaoProvider = contactsDaoProvider;
    this.favouritesDaoProvider = favouritesDaoProvider;
    this.deviceFavoritesDaoProvider = deviceFavoritesDaoProvider;
  }

  // All three DAOs are requested from their providers on each call, and a new data source is built
  // every time.
  @Override
  public ContactsLocalDataSource get() {
    return newInstance(contactsDaoProvider.get(), favouritesDaoProvider.get(), deviceFavoritesDaoProvider.get());
  }

  public static ContactsLocalDataSource_Factory create(Provider<ContactsDao> contactsDaoProvider,
      Provider<FavouritesDao> favouritesDaoProvider,
      Provider<DeviceFavoritesDao> deviceFavoritesDaoProvider) {
    return new ContactsLocalDataSource_Factory(contactsDaoProvider, favouritesDaoProvider, deviceFavoritesDaoProvider);
  }

  // Direct construction path for callers that already hold the three DAOs.
  public static ContactsLocalDataSource newInstance(ContactsDao contactsDao,
      FavouritesDao favouritesDao, DeviceFavoritesDao deviceFavoritesDao) {
    return new ContactsLocalDataSource(contactsDao, favouritesDao, deviceFavoritesDao);
  }
}
