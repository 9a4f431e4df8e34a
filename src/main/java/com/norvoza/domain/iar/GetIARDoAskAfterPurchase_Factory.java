/*
 * Creates GetIARDoAskAfterPurchase objects for Dagger by taking a RemoteConfigService from the
 * stored provider on each get call and passing it to the constructor through newInstance.
 */
package com.norvoza.domain.iar;

import com.norvoza.data.network.remoteconfig.RemoteConfigService;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class GetIARDoAskAfterPurchase_Factory implements Factory<GetIARDoAskAfterPurchase> {
  private final Provider<RemoteConfigService> remoteConfigServiceProvider;

  public GetIARDoAskAfterPurchase_Factory(Provider<RemoteConfigService> remoteConfigServiceProvider) {
    this.remoteConfigServiceProvider = remoteConfigServiceProvider;
  }

  @Override
  public GetIARDoAskAfterPurchase get() {
    // Nothing is cached here, so two calls return two separate GetIARDoAskAfterPurchase objects.
    return newInstance(remoteConfigServiceProvider.get());
  }

  public static GetIARDoAskAfterPurchase_Factory create(
      Provider<RemoteConfigService> remoteConfigServiceProvider) {
    return new GetIARDoAskAfterPurchase_Factory(remoteConfigServiceProvider);
  }

  // Usable on its own when a RemoteConfigService is already in hand.
  public static GetIARDoAskAfterPurchase newInstance(RemoteConfigService remoteConfigService) {
    return new GetIARDoAskAfterPurchase(remoteConfigService);
  }
}
