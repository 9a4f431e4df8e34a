/*
 * Supplies the CallSettingsRepository interface by handing a CallSettingsDataSource from its
 * provider to DataModule.INSTANCE.providesCallSettingsRepository. get goes through the static
 * providesCallSettingsRepository, which a caller holding a data source can also use directly. The
 * module's result passes Preconditions.checkNotNullFromProvides, so a null return fails here
 * instead of reaching consumers.
 */
package com.norvoza.di;

import com.norvoza.data.features.callsettings.datasource.CallSettingsDataSource;
import com.norvoza.domain.features.callsettings.repository.CallSettingsRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DataModule_ProvidesCallSettingsRepositoryFactory implements Factory<CallSettingsRepository> {
  private final Provider<CallSettingsDataSource> callSettingsDataSourceProvider;

  public DataModule_ProvidesCallSettingsRepositoryFactory(
      Provider<CallSettingsDataSource> callSettingsDataSourceProvider) {
    this.callSettingsDataSourceProvider = callSettingsDataSourceProvider;
  }

  @Override
  public CallSettingsRepository get() {
    return providesCallSettingsRepository(callSettingsDataSourceProvider.get());
  }

  public static DataModule_ProvidesCallSettingsRepositoryFactory create(
      Provider<CallSettingsDataSource> callSettingsDataSourceProvider) {
    return new DataModule_ProvidesCallSettingsRepositoryFactory(callSettingsDataSourceProvider);
  }

  public static CallSettingsRepository providesCallSettingsRepository(
      CallSettingsDataSource callSettingsDataSource) {
    // The module picks the concrete repository; this factory only checks that it is non-null.
    return Preconditions.checkNotNullFromProvides(DataModule.INSTANCE.providesCallSettingsRepository(callSettingsDataSource));
  }
}
