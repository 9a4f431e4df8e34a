/*
 * Builds TestingPanelViewModel instances for Dagger from five providers: the testing panel cache
 * manager, a UriProvider, rates, resources and preferences. The factory only stores the providers.
 * Each get() resolves all five in order and hands them to newInstance, which calls the constructor
 * with the same argument order.
 */
package com.norvoza.ui.testing_panel;

import com.norvoza.core.provider.ResourcesProvider;
import com.norvoza.core.provider.UriProvider;
import com.norvoza.data.local.sharedprefs.Preferences;
import com.norvoza.domain.manager.RatesManager;
import com.norvoza.domain.manager.TestingPanelCacheManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class TestingPanelViewModel_Factory implements Factory<TestingPanelViewModel> {
  private final Provider<TestingPanelCacheManager> testingPanelCacheManagerProvider;

  /**
   * Unlike the other fields, this name has no Provider suffix, but it still holds a Dagger
   * Provider that wraps the UriProvider dependency, not the dependency itself.
   */
  private final Provider<UriProvider> uriProvider;

  private final Provider<RatesManager> ratesManagerProvider;

  private final Provider<ResourcesProvider> resourcesProvider;

  private final Provider<Preferences> preferencesProvider;

  public TestingPanelViewModel_Factory(
      Provider<TestingPanelCacheManager> testingPanelCacheManagerProvider,
      Provider<UriProvider> uriProvider, Provider<RatesManager> ratesManagerProvider,
      Provider<ResourcesProvider> resourcesProvider, Provider<Preferences> preferencesProvider) {
    this.testingPanelCacheManagerProvider = testingPanelCacheManagerProvider;
    this.uriProvider = uriProvider;
    this.ratesManagerProvider = ratesManagerProvider;
    this.resourcesProvider = resourcesProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public TestingPanelViewModel get() {
    // The arguments are resolved left to right, beginning with the cache manager. If one provider
    // throws, no later provider is asked and no view model is created.
    return newInstance(testingPanelCacheManagerProvider.get(), uriProvider.get(), ratesManagerProvider.get(), resourcesProvider.get(), preferencesProvider.get());
  }

  public static TestingPanelViewModel_Factory create(
      Provider<TestingPanelCacheManager> testingPanelCacheManagerProvider,
      Provider<UriProvider> uriProvider, Provider<RatesManager> ratesManagerProvider,
      Provider<ResourcesProvider> resourcesProvider, Provider<Preferences> preferencesProvider) {
    return new TestingPanelViewModel_Factory(testingPanelCacheManagerProvider, uriProvider, ratesManagerProvider, resourcesProvider, preferencesProvider);
  }

  /**
   * Builds the view model directly from resolved values. The parameter order matches the
   * constructor, with the cache manager first and preferences last.
   */
  public static TestingPanelViewModel newInstance(
      TestingPanelCacheManager testingPanelCacheManager, UriProvider uriProvider,
      RatesManager ratesManager, ResourcesProvider resourcesProvider, Preferences preferences) {
    return new TestingPanelViewModel(testingPanelCacheManager, uriProvider, ratesManager, resourcesProvider, preferences);
  }
}
