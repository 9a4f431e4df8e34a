/*
 * Creates GetIARCallDuration objects for Dagger; get fetches a RemoteConfigService from the stored
 * provider and hands it to newInstance, which calls the constructor.
 */
package com.norvoza.domain.iar;

import com.norvoza.data.network.remoteconfig.RemoteConfigService;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class GetIARCallDuration_Factory implements Factory<GetIARCallDuration> {
  // Held instead of a RemoteConfigService itself, so the service is looked up per get call, not
  // when the factory is created.
  private final Provider<RemoteConfigService> remoteConfigServiceProvider;

  public GetIARCallDuration_Factory(Provider<RemoteConfigService> remoteConfigServiceProvider) {
    this.remoteConfigServiceProvider = remoteConfigServiceProvider;
  }

  @Override
  public GetIARCallDuration get() {
    // Each call builds a separate GetIARCallDuration.
    return newInstance(remoteConfigServiceProvider.get());
  }

  public static GetIARCallDuration_Factory create(
      Provider<RemoteConfigService> remoteConfigServiceProvider) {
    return new GetIARCallDuration_Factory(remoteConfigServiceProvider);
  }

  public static GetIARCallDuration newInstance(RemoteConfigService remoteConfigService) {
    return new GetIARCallDuration(remoteConfigService);
  }
}
