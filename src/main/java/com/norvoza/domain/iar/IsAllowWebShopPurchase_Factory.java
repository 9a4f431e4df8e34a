/*
 * Creates IsAllowWebShopPurchase objects for Dagger; get fetches a RemoteConfigService from the
 * stored provider and passes it to newInstance, which calls the constructor.
 */
package com.norvoza.domain.iar;

import com.norvoza.data.network.remoteconfig.RemoteConfigService;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class IsAllowWebShopPurchase_Factory implements Factory<IsAllowWebShopPurchase> {
  private final Provider<RemoteConfigService> remoteConfigServiceProvider;

  public IsAllowWebShopPurchase_Factory(Provider<RemoteConfigService> remoteConfigServiceProvider) {
    this.remoteConfigServiceProvider = remoteConfigServiceProvider;
  }

  @Override
  public IsAllowWebShopPurchase get() {
    // Returns a new IsAllowWebShopPurchase on each call.
    return newInstance(remoteConfigServiceProvider.get());
  }

  // Wraps the provider without resolving it; the service is first requested when get runs.
  public static IsAllowWebShopPurchase_Factory create(
      Provider<RemoteConfigService> remoteConfigServiceProvider) {
    return new IsAllowWebShopPurchase_Factory(remoteConfigServiceProvider);
  }

  public static IsAllowWebShopPurchase newInstance(RemoteConfigService remoteConfigService) {
    return new IsAllowWebShopPurchase(remoteConfigService);
  }
}
