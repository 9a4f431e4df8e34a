/*
 * Hands out a ContactsDao. It takes the LocalDatabase from its provider at get() time and forwards
 * it to LocalModule's providesContactsDao.
 */
package com.norvoza.di;

import com.norvoza.data.local.db.LocalDatabase;
import com.norvoza.data.local.db.daos.ContactsDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class LocalModule_ProvidesContactsDaoFactory implements Factory<ContactsDao> {
  private final Provider<LocalDatabase> databaseProvider;

  public LocalModule_ProvidesContactsDaoFactory(Provider<LocalDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public ContactsDao get() {
    return providesContactsDao(databaseProvider.get());
  }

  /**
   * Only stores the provider; no database access happens until get() is called.
   */
  public static LocalModule_ProvidesContactsDaoFactory create(
      Provider<LocalDatabase> databaseProvider) {
    return new LocalModule_ProvidesContactsDaoFactory(databaseProvider);
  }

  public static ContactsDao providesContactsDao(LocalDatabase database) {
    // A null from the module method is turned into a NullPointerException.
    return Preconditions.checkNotNullFromProvides(LocalModule.INSTANCE.providesContactsDao(database));
  }
}
