/*
 * Assembles a CallRepository from three dependencies, a remote and a local call data source plus
 * InjectedPreferences, each held as a provider and resolved only when get runs. The static create
 * mirrors the constructor, and the static providesCallRepository is where DataModule.INSTANCE is
 * actually called, so code that already holds the three objects can use it without providers.
 */
package com.norvoza.di;

import com.norvoza.data.features.call.datasource.CallLocalDataSource;
import com.norvoza.data.features.call.datasource.CallRemoteDataSource;
import com.norvoza.data.local.sharedprefs.InjectedPreferences;
import com.norvoza.domain.features.call.repository.CallRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DataModule_ProvidesCallRepositoryFactory implements Factory<CallRepository> {
  private final Provider<CallRemoteDataSource> callRemoteDataSourceProvider;

  private final Provider<CallLocalDataSource> callLocalDataSourceProvider;

  private final Provider<InjectedPreferences> injectedPreferencesProvider;

  public DataModule_ProvidesCallRepositoryFactory(
      Provider<CallRemoteDataSource> callRemoteDataSourceProvider,
      Provider<CallLocalDataSource> callLocalDataSourceProvider,
      Provider<InjectedPreferences> injectedPreferencesProvider) {
    this.callRemoteDataSourceProvider = callRemoteDataSourceProvider;
    this.callLocalDataSourceProvider = callLocalDataSourceProvider;
    this.injectedPreferencesProvider = injectedPreferencesProvider;
  }

  @Override
  public CallRepository get() {
    // Arguments are resolved left to right: remote source, then local source, then preferences.
    // Each get() resolves all three again and calls the module again, so this class keeps no
    // repository of its own between calls.
    return providesCallRepository(callRemoteDataSourceProvider.get(), callLocalDataSourceProvider.get(), injectedPreferencesProvider.get());
  }

  public static DataModule_ProvidesCallRepositoryFactory create(
      Provider<CallRemoteDataSource> callRemoteDataSourceProvider,
      Provider<CallLocalDataSource> callLocalDataSourceProvider,
      Provider<InjectedPreferences> injectedPreferencesProvider) {
    return new DataModule_ProvidesCallRepositoryFactory(callRemoteDataSourceProvider, callLocalDataSourceProvider, injectedPreferencesProvider);
  }

  public static CallRepository providesCallRepository(CallRemoteDataSource callRemoteDataSource,
      CallLocalDataSource callLocalDataSource, InjectedPreferences injectedPreferences) {
    // checkNotNullFromProvides turns a null from the module into a NullPointerException, so get()
    // returns only a non-null repository.
    return Preconditions.checkNotNullFromProvides(DataModule.INSTANCE.providesCallRepository(callRemoteDataSource, callLocalDataSource, injectedPreferences));
  }
}
