/*
 * Builds MarketplaceHomeViewModel from three providers: AnalyticsManager, Preferences and
 * ResourcesProvider. create() stores the providers. Each get() takes one fresh value from each
 * provider and passes them to newInstance(), which calls the constructor. A change to the view
 * model's constructor needs matching changes to the fields, to create() and to both constructor
 * calls here.
 */
package com.norvoza.ui.marketplace.home;

import com.norvoza.core.provider.ResourcesProvider;
import com.norvoza.data.local.sharedprefs.Preferences;
import com.norvoza.domain.manager.AnalyticsManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MarketplaceHomeViewModel_Factory implements Factory<MarketplaceHomeViewModel> {
  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<ResourcesProvider> resourcesProvider;

  /**
   * Keeps the argument order AnalyticsManager, Preferences, ResourcesProvider, which must match
   * newInstance() and the view model's constructor.
   */
  public MarketplaceHomeViewModel_Factory(
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<Preferences> preferencesProvider, Provider<ResourcesProvider> resourcesProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.preferencesProvider = preferencesProvider;
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public MarketplaceHomeViewModel get() {
    // The providers are queried in field order on every call, so scoping alone decides whether
    // dependencies are shared between view models.
    return newInstance(analyticsManagerProvider.get(), preferencesProvider.get(), resourcesProvider.get());
  }

  public static MarketplaceHomeViewModel_Factory create(
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<Preferences> preferencesProvider, Provider<ResourcesProvider> resourcesProvider) {
    return new MarketplaceHomeViewModel_Factory(analyticsManagerProvider, preferencesProvider, resourcesProvider);
  }

  /**
   * Lets callers that already hold the three dependencies skip the providers.
   */
  public static MarketplaceHomeViewModel newInstance(AnalyticsManager analyticsManager,
      Preferences preferences, ResourcesProvider resourcesProvider) {
    return new MarketplaceHomeViewModel(analyticsManager, preferences, resourcesProvider);
  }
}
