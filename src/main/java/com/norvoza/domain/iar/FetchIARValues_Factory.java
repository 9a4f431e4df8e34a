/*
 * Creates FetchIARValues objects for Dagger, each built around a RemoteConfigService that get
 * pulls from the stored provider and passes through newInstance.
 */
package com.norvoza.domain.iar;

import com.norvoza.data.network.remoteconfig.RemoteConfigService;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FetchIARValues_Factory implements Factory<FetchIARValues> {
  private final Provider<RemoteConfigService> remoteConfigServiceProvider;

  public FetchIARValues_Factory(Provider<RemoteConfigService> remoteConfigServiceProvider) {
    this.remoteConfigServiceProvider = remoteConfigServiceProvider;
  }

  @Override
  public FetchIARValues get() {
    // A fresh FetchIARValues results from every call.
    return newInstance(remoteConfigServiceProvider.get());
  }

  // Resolves nothing yet; the RemoteConfigService is requested only when get runs.
  public static FetchIARValues_Factory create(
      Provider<RemoteConfigService> remoteConfigServiceProvider) {
    return new FetchIARValues_Factory(remoteConfigServiceProvider);
  }

  public static FetchIARValues newInstance(RemoteConfigService remoteConfigService) {
    return new FetchIARValues(remoteConfigService);
  }
}
