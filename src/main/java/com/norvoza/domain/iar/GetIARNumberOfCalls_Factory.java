/*
 * Creates GetIARNumberOfCalls objects for Dagger; get pulls a RemoteConfigService from the stored
 * provider and newInstance wraps it in a new GetIARNumberOfCalls.
 */
package com.norvoza.domain.iar;

import com.norvoza.data.network.remoteconfig.RemoteConfigService;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class GetIARNumberOfCalls_Factory implements Factory<GetIARNumberOfCalls> {
  private final Provider<RemoteConfigService> remoteConfigServiceProvider;

  public GetIARNumberOfCalls_Factory(Provider<RemoteConfigService> remoteConfigServiceProvider) {
    this.remoteConfigServiceProvider = remoteConfigServiceProvider;
  }

  @Override
  public GetIARNumberOfCalls get() {
    // Each call yields a separate GetIARNumberOfCalls.
    return newInstance(remoteConfigServiceProvider.get());
  }

  // Only keeps the provider; calling create does not request a RemoteConfigService.
  public static GetIARNumberOfCalls_Factory create(
      Provider<RemoteConfigService> remoteConfigServiceProvider) {
    return new GetIARNumberOfCalls_Factory(remoteConfigServiceProvider);
  }

  // Called by get, and also usable directly with an existing service.
  public static GetIARNumberOfCalls newInstance(RemoteConfigService remoteConfigService) {
    return new GetIARNumberOfCalls(remoteConfigService);
  }
}
