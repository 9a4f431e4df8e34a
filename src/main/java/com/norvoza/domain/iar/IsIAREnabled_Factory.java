/*
 * Creates IsIAREnabled objects for Dagger, taking a RemoteConfigService from the stored provider
 * on each get call and passing it through newInstance to the constructor.
 */
package com.norvoza.domain.iar;

import com.norvoza.data.network.remoteconfig.RemoteConfigService;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class IsIAREnabled_Factory implements Factory<IsIAREnabled> {
  private final Provider<RemoteConfigService> remoteConfigServiceProvider;

  public IsIAREnabled_Factory(Provider<RemoteConfigService> remoteConfigServiceProvider) {
    this.remoteConfigServiceProvider = remoteConfigServiceProvider;
  }

  @Override
  public IsIAREnabled get() {
    // No instance is kept between calls, so each one builds a new IsIAREnabled.
    return newInstance(remoteConfigServiceProvider.get());
  }

  public static IsIAREnabled_Factory create(
      Provider<RemoteConfigService> remoteConfigServiceProvider) {
    return new IsIAREnabled_Factory(remoteConfigServiceProvider);
  }

  // Also callable directly with a RemoteConfigService already in hand.
  public static IsIAREnabled newInstance(RemoteConfigService remoteConfigService) {
    return new IsIAREnabled(remoteConfigService);
  }
}
