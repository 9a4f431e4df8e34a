/*
 * Supplies ContactsRepositoryImpl objects to Dagger, each built around a ContactsLocalDataSource
 * taken from the stored provider when get is called. The repository constructor takes only that
 * local data source, so no API or response handler is wired in here.
 */
package com.norvoza.data.features.contacts.repository;

import com.norvoza.data.features.contacts.datasource.ContactsLocalDataSource;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ContactsRepositoryImpl_Factory implements Factory<ContactsRepositoryImpl> {
  private final Provider<ContactsLocalDataSource> contactsLocalDataSourceProvider;

  public ContactsRepositoryImpl_Factory(
      Provider<ContactsLocalDataSource> contactsLocalDataSourceProvider) {
    this.contactsLocalDataSourceProvider = contactsLocalDataSourceProvider;
  }

  // Resolving the data source inside get keeps it lazy: creating the factory never calls the
  // provider, and each call builds a new repository.
  @Override
  public ContactsRepositoryImpl get() {
    return newInstance(contactsLocalDataSourceProvider.get());
  }

  public static ContactsRepositoryImpl_Factory create(
      Provider<ContactsLocalDataSource> contactsLocalDataSourceProvider) {
    return new ContactsRepositoryImpl_Factory(contactsLocalDataSourceProvider);
  }

  public static ContactsRepositoryImpl newInstance(
      ContactsLocalDataSource contactsLocalDataSource) {
    return new ContactsRepositoryImpl(contactsLocalDataSource);
  }
}
