package com.norvoza.data.network.purchase;

import com.norvoza.data.network.api.purchase.PurchasesAPI;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * The Class ShopService_Factory.
 */
public final class ShopService_Factory implements Factory<ShopService> {
  /**
   * The purchases API is resolved lazily through this provider, not at construction.
   */
  private final Provider<PurchasesAPI> purchasesAPIProvider;

  /**
   * Instantiates a new shop service_ factory.
   *
   * @param purchasesAPIProvider the purchases api provider
   */
  public ShopService_Factory(Provider<PurchasesAPI> purchasesAPIProvider) {
    this.purchasesAPIProvider = purchasesAPIProvider;
  }

  /* (non-Javadoc)
   * @see javax.inject.Provider#get()
   */
  @Override
  public ShopService get() {
    // Each call fetches PurchasesAPI again and builds a new ShopService; the factory caches
    // nothing.
    return newInstance(purchasesAPIProvider.get());
  }

  /**
   * Creates the factory.
   *
   * @param purchasesAPIProvider the purchases api provider
   * @return the shop service factory
   */
  public static ShopService_Factory create(Provider<PurchasesAPI> purchasesAPIProvider) {
    return new ShopService_Factory(purchasesAPIProvider);
  }

  /**
   * New instance.
   *
   * @param purchasesAPI the purchases api
   * @return the shop service
   */
  public static ShopService newInstance(PurchasesAPI purchasesAPI) {
    // Constructs directly from a PurchasesAPI the caller already holds, skipping the provider.
    return new ShopService(purchasesAPI);
  }
}
