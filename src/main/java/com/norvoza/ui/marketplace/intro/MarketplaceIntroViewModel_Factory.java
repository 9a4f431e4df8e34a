/*
 * Builds MarketplaceIntroViewModel from a single ResourcesProvider provider. create() stores the
 * provider. Each get() takes one value from it and passes that value to newInstance(), which calls
 * the constructor.
 */
package com.norvoza.ui.marketplace.intro;

import com.norvoza.core.provider.ResourcesProvider;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MarketplaceIntroViewModel_Factory implements Factory<MarketplaceIntroViewModel> {
  private final Provider<ResourcesProvider> resourcesProvider;

  public MarketplaceIntroViewModel_Factory(Provider<ResourcesProvider> resourcesProvider) {
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public MarketplaceIntroViewModel get() {
    // The provider is asked again on every call, so its scoping decides whether view models share
    // a ResourcesProvider.
    return newInstance(resourcesProvider.get());
  }

  public static MarketplaceIntroViewModel_Factory create(
      Provider<ResourcesProvider> resourcesProvider) {
    return new MarketplaceIntroViewModel_Factory(resourcesProvider);
  }

  public static MarketplaceIntroViewModel newInstance(ResourcesProvider resourcesProvider) {
    return new MarketplaceIntroViewModel(resourcesProvider);
  }
}
