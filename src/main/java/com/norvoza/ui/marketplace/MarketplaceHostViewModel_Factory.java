/*
 * Builds MarketplaceHostViewModel from a Preferences provider and a ResourcesProvider provider.
 * create() stores the two providers. Each get() then takes one value from each provider and hands
 * both to newInstance(), which calls the view model's constructor.
 */
package com.norvoza.ui.marketplace;

import com.norvoza.core.provider.ResourcesProvider;
import com.norvoza.data.local.sharedprefs.Preferences;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MarketplaceHostViewModel_Factory implements Factory<MarketplaceHostViewModel> {
  private final Provider<Preferences> preferencesProvider;

  private final Provider<ResourcesProvider> resourcesProvider;

  public MarketplaceHostViewModel_Factory(Provider<Preferences> preferencesProvider,
      Provider<ResourcesProvider> resourcesProvider) {
    this.preferencesProvider = preferencesProvider;
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public MarketplaceHostViewModel get() {
    // Both providers are asked again on every call. Whether the view models share one Preferences
    // object therefore depends on how that provider is scoped.
    return newInstance(preferencesProvider.get(), resourcesProvider.get());
  }

  public static MarketplaceHostViewModel_Factory create(
      Provider<Preferences> preferencesProvider, Provider<ResourcesProvider> resourcesProvider) {
    return new MarketplaceHostViewModel_Factory(preferencesProvider, resourcesProvider);
  }

  /**
   * Lets callers that already hold the arguments skip the providers.
   */
  public static MarketplaceHostViewModel newInstance(Preferences preferences,
      ResourcesProvider resourcesProvider) {
    return new MarketplaceHostViewModel(preferences, resourcesProvider);
  }
}
