/*
 * Builds CallRepositoryImpl objects from three providers: the remote call data source, the local
 * call data source and InjectedPreferences. The constructor and create only record the providers,
 * so nothing is built until get runs. Get then resolves the remote source, the local source and
 * the preferences in that order, and newInstance constructs the repository from them.
 */
package com.norvoza.data.features.call.repository;

import com.norvoza.data.features.call.datasource.CallLocalDataSource;
import com.norvoza.data.features.call.datasource.CallRemoteDataSource;
import com.norvoza.data.local.sharedprefs.InjectedPreferences;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CallRepositoryImpl_Factory implements Factory<CallRepositoryImpl> {

  /**
   * The fields hold providers rather than instances, so each dependency is resolved at get time
   * and a provider that throws fails only when a repository is requested.
   */
  private final Provider<CallRemoteDataSource> callRemoteDataSourceProvider;
  private final Provider<CallLocalDataSource> callLocalDataSourceProvider;
  private final Provider<InjectedPreferences> injectedPreferencesProvider;

  public CallRepositoryImpl_Factory(
      final Provider<CallRemoteDataSource> callRemoteDataSourceProvider,
      final Provider<CallLocalDataSource> callLocalDataSourceProvider,
      final Provider<InjectedPreferences> injectedPreferencesProvider
  ) {
    this.callRemoteDataSourceProvider = callRemoteDataSourceProvider;
    this.callLocalDataSourceProvider = callLocalDataSourceProvider;
    this.injectedPreferencesProvider = injectedPreferencesProvider;
  }

  @Override
  public CallRepositoryImpl get() {
    return newInstance(callRemoteDataSourceProvider.get(), callLocalDataSourceProvider.get(),
        injectedPreferencesProvider.get());
  }

  public static CallRepositoryImpl_Factory create(
      final Provider<CallRemoteDataSource> callRemoteDataSourceProvider,
      final Provider<CallLocalDataSource> callLocalDataSourceProvider,
      final Provider<InjectedPreferences> injectedPreferencesProvider
  ) {
    return new CallRepositoryImpl_Factory(callRemoteDataSourceProvider, callLocalDataSourceProvider,
        injectedPreferencesProvider);
  }

  /**
   * The argument order matches the CallRepositoryImpl constructor: remote first, then local, then
   * preferences.
   */
  public static CallRepositoryImpl newInstance(final CallRemoteDataSource callRemoteDataSource,
      final CallLocalDataSource callLocalDataSource,
      final InjectedPreferences injectedPreferences) {
    return new CallRepositoryImpl(callRemoteDataSource, callLocalDataSource, injectedPreferences);
  }
}
