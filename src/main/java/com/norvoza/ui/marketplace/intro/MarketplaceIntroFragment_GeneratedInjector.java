/*
 * Lets a component fill the dependencies of a MarketplaceIntroFragment instance.
 */
package com.norvoza.ui.marketplace.intro;

public interface MarketplaceIntroFragment_GeneratedInjector {
  void injectMarketplaceIntroFragment(MarketplaceIntroFragment marketplaceIntroFragment);
}
