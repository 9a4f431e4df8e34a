/*
 * Creates CheckCallSettingsFeatureFlagUseCase instances backed by a RemoteConfigManager. get takes
 * a manager from the provider on each call and passes it to newInstance, which calls the
 * constructor. Every get() therefore returns a new use case, and whether the manager is shared
 * depends on its provider.
 */
package com.norvoza.domain.features.callsettings.usecase;

import com.norvoza.domain.manager.RemoteConfigManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CheckCallSettingsFeatureFlagUseCase_Factory implements Factory<CheckCallSettingsFeatureFlagUseCase> {
  private final Provider<RemoteConfigManager> remoteConfigManagerProvider;

  public CheckCallSettingsFeatureFlagUseCase_Factory(
      Provider<RemoteConfigManager> remoteConfigManagerProvider) {
    this.remoteConfigManagerProvider = remoteConfigManagerProvider;
  }

  @Override
  public CheckCallSettingsFeatureFlagUseCase get() {
    return newInstance(remoteConfigManagerProvider.get());
  }

  public static CheckCallSettingsFeatureFlagUseCase_Factory create(
      Provider<RemoteConfigManager> remoteConfigManagerProvider) {
    return new CheckCallSettingsFeatureFlagUseCase_Factory(remoteConfigManagerProvider);
  }

  /**
   * Direct path for callers that already hold a manager, with no provider lookup and no null
   * check.
   */
  public static CheckCallSettingsFeatureFlagUseCase newInstance(
      RemoteConfigManager remoteConfigManager) {
    return new CheckCallSettingsFeatureFlagUseCase(remoteConfigManager);
  }
}
