/*
 * Builds ChangeLanguageViewModel instances for Dagger. The constructor stores a resources provider
 * and an analytics manager provider, and each get() call resolves both and passes them to
 * newInstance, which calls the view model constructor. create is the static way to build the
 * factory.
 */
package com.norvoza.ui.menu.language;

import com.norvoza.core.provider.ResourcesProvider;
import com.norvoza.domain.manager.AnalyticsManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ChangeLanguageViewModel_Factory implements Factory<ChangeLanguageViewModel> {
  private final Provider<ResourcesProvider> resourcesProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  public ChangeLanguageViewModel_Factory(Provider<ResourcesProvider> resourcesProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    this.resourcesProvider = resourcesProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  @Override
  public ChangeLanguageViewModel get() {
    // Both providers are resolved on every call, and newInstance always calls the constructor, so
    // each get() returns a new view model.
    return newInstance(resourcesProvider.get(), analyticsManagerProvider.get());
  }

  public static ChangeLanguageViewModel_Factory create(
      Provider<ResourcesProvider> resourcesProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    return new ChangeLanguageViewModel_Factory(resourcesProvider, analyticsManagerProvider);
  }

  /**
   * Lets callers that already hold both dependencies build the view model without providers.
   */
  public static ChangeLanguageViewModel newInstance(ResourcesProvider resourcesProvider,
      AnalyticsManager analyticsManager) {
    return new ChangeLanguageViewModel(resourcesProvider, analyticsManager);
  }
}
