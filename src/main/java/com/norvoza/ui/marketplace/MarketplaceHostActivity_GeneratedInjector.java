/*
 * Lets a component fill the dependencies of a MarketplaceHostActivity instance.
 */
package com.norvoza.ui.marketplace;

public interface MarketplaceHostActivity_GeneratedInjector {
  void injectMarketplaceHostActivity(
      MarketplaceHostActivity marketplaceHostActivity);
}
