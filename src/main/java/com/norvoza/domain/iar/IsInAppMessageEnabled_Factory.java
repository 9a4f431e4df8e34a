/*
 * Creates IsInAppMessageEnabled objects for Dagger; get asks the stored provider for a
 * RemoteConfigService and newInstance passes it to the constructor.
 */
package com.norvoza.domain.iar;

import com.norvoza.data.network.remoteconfig.RemoteConfigService;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class IsInAppMessageEnabled_Factory implements Factory<IsInAppMessageEnabled> {
  // Looked up on every get call instead of once, so this factory holds only the provider, never
  // the service itself.
  private final Provider<RemoteConfigService> remoteConfigServiceProvider;

  public IsInAppMessageEnabled_Factory(Provider<RemoteConfigService> remoteConfigServiceProvider) {
    this.remoteConfigServiceProvider = remoteConfigServiceProvider;
  }

  @Override
  public IsInAppMessageEnabled get() {
    // Each call returns a separate IsInAppMessageEnabled.
    return newInstance(remoteConfigServiceProvider.get());
  }

  public static IsInAppMessageEnabled_Factory create(
      Provider<RemoteConfigService> remoteConfigServiceProvider) {
    return new IsInAppMessageEnabled_Factory(remoteConfigServiceProvider);
  }

  public static IsInAppMessageEnabled newInstance(RemoteConfigService remoteConfigService) {
    return new IsInAppMessageEnabled(remoteConfigService);
  }
}
