/*
 * Provides a ContactsRepository by taking a ContactsLocalDataSource from its provider and passing
 * it to DataModule.INSTANCE. create wraps the provider, and the static providesContactsRepository
 * can also be called with a data source directly.
 */
package com.norvoza.di;

import com.norvoza.data.features.contacts.datasource.ContactsLocalDataSource;
import com.norvoza.domain.features.contacts.repository.ContactsRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DataModule_ProvidesContactsRepositoryFactory implements Factory<ContactsRepository> {
  private final Provider<ContactsLocalDataSource> contactsLocalDataSourceProvider;

  public DataModule_ProvidesContactsRepositoryFactory(
      Provider<ContactsLocalDataSource> contactsLocalDataSourceProvider) {
    this.contactsLocalDataSourceProvider = contactsLocalDataSourceProvider;
  }

  @Override
  public ContactsRepository get() {
    // Each call re-resolves the data source and re-runs the module method; nothing is stored here.
    return providesContactsRepository(contactsLocalDataSourceProvider.get());
  }

  public static DataModule_ProvidesContactsRepositoryFactory create(
      Provider<ContactsLocalDataSource> contactsLocalDataSourceProvider) {
    return new DataModule_ProvidesContactsRepositoryFactory(contactsLocalDataSourceProvider);
  }

  public static ContactsRepository providesContactsRepository(
      ContactsLocalDataSource contactsLocalDataSource) {
    // A null from the module is rejected with NullPointerException.
    return Preconditions.checkNotNullFromProvides(DataModule.INSTANCE.providesContactsRepository(contactsLocalDataSource));
  }
}
