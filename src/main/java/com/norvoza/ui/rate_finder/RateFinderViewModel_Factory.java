/*
 * Builds RateFinderViewModel instances for Dagger. The constructor stores six providers, and each
 * get() takes one value from every provider and hands them to newInstance in the view model's
 * parameter order. Two of the providers are CacheManager bindings that differ only by type
 * argument, one for UserModel and one for BalanceModel.
 */
package com.norvoza.ui.rate_finder;

import com.norvoza.core.provider.ResourcesProvider;
import com.norvoza.data.local.sharedprefs.Preferences;
import com.norvoza.domain.features.purchase.model.BalanceModel;
import com.norvoza.domain.features.user.model.UserModel;
import com.norvoza.domain.manager.CacheManager;
import com.norvoza.domain.manager.FrequentCallContactManager;
import com.norvoza.domain.manager.RatesManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class RateFinderViewModel_Factory implements Factory<RateFinderViewModel> {
  private final Provider<ResourcesProvider> resourcesProvider;

  /**
   * Differs from the balance cache provider only by its type argument, so Dagger resolves the two
   * as separate bindings.
   */
  private final Provider<CacheManager<UserModel>> userCacheProvider;

  private final Provider<CacheManager<BalanceModel>> balanceCacheProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<RatesManager> ratesManagerProvider;

  private final Provider<FrequentCallContactManager> frequentCallContactManagerProvider;

  /**
   * Only stores the providers, so dependency creation waits until get().
   */
  public RateFinderViewModel_Factory(Provider<ResourcesProvider> resourcesProvider,
      Provider<CacheManager<UserModel>> userCacheProvider,
      Provider<CacheManager<BalanceModel>> balanceCacheProvider,
      Provider<Preferences> preferencesProvider, Provider<RatesManager> ratesManagerProvider,
      Provider<FrequentCallContactManager> frequentCallContactManagerProvider) {
    this.resourcesProvider = resourcesProvider;
    this.userCacheProvider = userCacheProvider;
    this.balanceCacheProvider = balanceCacheProvider;
    this.preferencesProvider = preferencesProvider;
    this.ratesManagerProvider = ratesManagerProvider;
    this.frequentCallContactManagerProvider = frequentCallContactManagerProvider;
  }

  @Override
  public RateFinderViewModel get() {
    // Each call creates a new view model and fetches all six dependencies again from their
    // providers.
    return newInstance(resourcesProvider.get(), userCacheProvider.get(), balanceCacheProvider.get(), preferencesProvider.get(), ratesManagerProvider.get(), frequentCallContactManagerProvider.get());
  }

  public static RateFinderViewModel_Factory create(
      Provider<ResourcesProvider> resourcesProvider,
      Provider<CacheManager<UserModel>> userCacheProvider,
      Provider<CacheManager<BalanceModel>> balanceCacheProvider,
      Provider<Preferences> preferencesProvider, Provider<RatesManager> ratesManagerProvider,
      Provider<FrequentCallContactManager> frequentCallContactManagerProvider) {
    // Wraps the providers in a new factory without resolving any of them.
    return new RateFinderViewModel_Factory(resourcesProvider, userCacheProvider, balanceCacheProvider, preferencesProvider, ratesManagerProvider, frequentCallContactManagerProvider);
  }

  public static RateFinderViewModel newInstance(ResourcesProvider resourcesProvider,
      CacheManager<UserModel> userCache, CacheManager<BalanceModel> balanceCache,
      Preferences preferences, RatesManager ratesManager,
      FrequentCallContactManager frequentCallContactManager) {
    // Passes dependencies that are already built straight to the constructor, with no Provider
    // involved.
    return new RateFinderViewModel(resourcesProvider, userCache, balanceCache, preferences, ratesManager, frequentCallContactManager);
  }
}
