/*
 * Lets a component fill the dependencies of a MarketplaceHomeFragment instance.
 */
package com.norvoza.ui.marketplace.home;

public interface MarketplaceHomeFragment_GeneratedInjector {
  void injectMarketplaceHomeFragment(MarketplaceHomeFragment marketplaceHomeFragment);
}
