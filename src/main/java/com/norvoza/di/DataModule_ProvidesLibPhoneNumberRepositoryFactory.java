/*
 * Supplies a LibPhoneNumberRepository by pulling a LibPhoneNumberDataSource from its provider and
 * passing it to DataModule.INSTANCE. create wraps the provider, and the static
 * providesLibPhoneNumberRepository holds the module call so it can also be used with a data source
 * already built.
 */
package com.norvoza.di;

import com.norvoza.data.features.libphonenumber.datasource.LibPhoneNumberDataSource;
import com.norvoza.domain.features.libphonenumber.repository.LibPhoneNumberRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DataModule_ProvidesLibPhoneNumberRepositoryFactory implements Factory<LibPhoneNumberRepository> {
  private final Provider<LibPhoneNumberDataSource> libPhoneNumberDataSourceProvider;

  public DataModule_ProvidesLibPhoneNumberRepositoryFactory(
      Provider<LibPhoneNumberDataSource> libPhoneNumberDataSourceProvider) {
    this.libPhoneNumberDataSourceProvider = libPhoneNumberDataSourceProvider;
  }

  @Override
  public LibPhoneNumberRepository get() {
    // Each get() resolves the data source again and calls the module again; this class keeps no
    // instance.
    return providesLibPhoneNumberRepository(libPhoneNumberDataSourceProvider.get());
  }

  public static DataModule_ProvidesLibPhoneNumberRepositoryFactory create(
      Provider<LibPhoneNumberDataSource> libPhoneNumberDataSourceProvider) {
    return new DataModule_ProvidesLibPhoneNumberRepositoryFactory(libPhoneNumberDataSourceProvider);
  }

  public static LibPhoneNumberRepository providesLibPhoneNumberRepository(
      LibPhoneNumberDataSource libPhoneNumberDataSource) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(DataModule.INSTANCE.providesLibPhoneNumberRepository(libPhoneNumberDataSource));
  }
}
