/*
 * Creates GetIARNumberOfTopRatings objects for Dagger, each built around a RemoteConfigService
 * that get obtains from the stored provider and passes to newInstance.
 */
package com.norvoza.domain.iar;

import com.norvoza.data.network.remoteconfig.RemoteConfigService;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class GetIARNumberOfTopRatings_Factory implements Factory<GetIARNumberOfTopRatings> {
  private final Provider<RemoteConfigService> remoteConfigServiceProvider;

  public GetIARNumberOfTopRatings_Factory(
      Provider<RemoteConfigService> remoteConfigServiceProvider) {
    this.remoteConfigServiceProvider = remoteConfigServiceProvider;
  }

  @Override
  public GetIARNumberOfTopRatings get() {
    // The provider is asked again on every call and a new GetIARNumberOfTopRatings is constructed
    // each time, with no caching in this factory.
    return newInstance(remoteConfigServiceProvider.get());
  }

  public static GetIARNumberOfTopRatings_Factory create(
      Provider<RemoteConfigService> remoteConfigServiceProvider) {
    return new GetIARNumberOfTopRatings_Factory(remoteConfigServiceProvider);
  }

  public static GetIARNumberOfTopRatings newInstance(RemoteConfigService remoteConfigService) {
    return new GetIARNumberOfTopRatings(remoteConfigService);
  }
}
