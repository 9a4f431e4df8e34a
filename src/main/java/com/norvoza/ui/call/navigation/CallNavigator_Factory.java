/*
 * Builds CallNavigator instances for Dagger from three providers: preferences, the remote config
 * manager and the user-model cache manager. The constructor stores the providers once. Each get
 * call asks every provider for a value and hands the three to newInstance, so whether
 * CallNavigators share a dependency depends on how each provider is scoped.
 */
package com.norvoza.ui.call.navigation;

import com.norvoza.data.local.sharedprefs.Preferences;
import com.norvoza.domain.features.user.model.UserModel;
import com.norvoza.domain.manager.CacheManager;
import com.norvoza.domain.manager.RemoteConfigManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CallNavigator_Factory implements Factory<CallNavigator> {
  private final Provider<Preferences> preferencesProvider;

  private final Provider<RemoteConfigManager> remoteConfigManagerProvider;

  private final Provider<CacheManager<UserModel>> userDataCacheManagerProvider;

  public CallNavigator_Factory(Provider<Preferences> preferencesProvider,
      Provider<RemoteConfigManager> remoteConfigManagerProvider,
      Provider<CacheManager<UserModel>> userDataCacheManagerProvider) {
    this.preferencesProvider = preferencesProvider;
    this.remoteConfigManagerProvider = remoteConfigManagerProvider;
    this.userDataCacheManagerProvider = userDataCacheManagerProvider;
  }

  @Override
  public CallNavigator get() {
    // A new CallNavigator is built on every call, and this factory keeps no instance of its own.
    return newInstance(preferencesProvider.get(), remoteConfigManagerProvider.get(), userDataCacheManagerProvider.get());
  }

  public static CallNavigator_Factory create(Provider<Preferences> preferencesProvider,
      Provider<RemoteConfigManager> remoteConfigManagerProvider,
      Provider<CacheManager<UserModel>> userDataCacheManagerProvider) {
    return new CallNavigator_Factory(preferencesProvider, remoteConfigManagerProvider, userDataCacheManagerProvider);
  }

  /**
   * Builds a CallNavigator from dependencies that are already resolved, without going through the
   * providers.
   */
  public static CallNavigator newInstance(Preferences preferences,
      RemoteConfigManager remoteConfigManager, CacheManager<UserModel> userDataCacheManager) {
    return new CallNavigator(preferences, remoteConfigManager, userDataCacheManager);
  }
}
