/*
 * Builds MoreMenuViewModel for Dagger from eleven dependencies: preferences, a user-country
 * lookup, three feature-flag checks and an inbox check, resources, user and balance caches,
 * analytics and a CRM manager. The component calls create once with a provider for each
 * dependency. It later calls get, which resolves every provider and passes the results to
 * newInstance, which invokes the view model constructor. No dependency is resolved until get runs.
 */
package com.norvoza.ui.menu.more_menu;

import com.norvoza.core.provider.ResourcesProvider;
import com.norvoza.data.local.sharedprefs.Preferences;
import com.norvoza.domain.features.analytics.IsCleverTapInboxEnabledUseCase;
import com.norvoza.domain.features.callsettings.usecase.CheckSettingsFeatureFlagUseCase;
import com.norvoza.domain.features.marketplace.CheckMarketplaceFeatureFlagUseCase;
import com.norvoza.domain.features.purchase.model.BalanceModel;
import com.norvoza.domain.features.user.model.UserModel;
import com.norvoza.domain.features.user.usecase.GetUserCountryUseCase;
import com.norvoza.domain.manager.AnalyticsManager;
import com.norvoza.domain.manager.CacheManager;
import com.norvoza.domain.manager.CleverTapCRMManager;
import com.norvoza.domain.multizonal.CheckMultiZonalPricingFeatureFlagUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MoreMenuViewModel_Factory implements Factory<MoreMenuViewModel> {
  /**
   * Providers are stored rather than resolved instances, so each get call asks the binding again.
   * Whether that returns a shared or a fresh object depends on how the binding is scoped.
   */
  private final Provider<Preferences> preferencesProvider;

  private final Provider<GetUserCountryUseCase> getUserCountryUseCaseProvider;

  private final Provider<CheckSettingsFeatureFlagUseCase> checkSettingsFeatureFlagUseCaseProvider;

  private final Provider<CheckMarketplaceFeatureFlagUseCase> checkMarketplaceFeatureFlagUseCaseProvider;

  private final Provider<CheckMultiZonalPricingFeatureFlagUseCase> checkMultiZonalPricingFeatureFlagUseCaseProvider;

  private final Provider<IsCleverTapInboxEnabledUseCase> isCleverTapInboxEnabledUseCaseProvider;

  private final Provider<ResourcesProvider> resourcesProvider;

  /**
   * The two cache managers differ only by type argument, UserModel here and BalanceModel below.
   * Dagger keys bindings by the full generic type, so each cache manager is looked up through its
   * own binding.
   */
  private final Provider<CacheManager<UserModel>> userDataCacheManagerProvider;

  private final Provider<CacheManager<BalanceModel>> balanceDataCacheManagerProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<CleverTapCRMManager> cleverTapCRMManagerProvider;

  /**
   * Only stores the providers. Calling get on them here would resolve the dependencies when the
   * factory is built instead of once per request.
   */
  public MoreMenuViewModel_Factory(Provider<Preferences> preferencesProvider,
      Provider<GetUserCountryUseCase> getUserCountryUseCaseProvider,
      Provider<CheckSettingsFeatureFlagUseCase> checkSettingsFeatureFlagUseCaseProvider,
      Provider<CheckMarketplaceFeatureFlagUseCase> checkMarketplaceFeatureFlagUseCaseProvider,
      Provider<CheckMultiZonalPricingFeatureFlagUseCase> checkMultiZonalPricingFeatureFlagUseCaseProvider,
      Provider<IsCleverTapInboxEnabledUseCase> isCleverTapInboxEnabledUseCaseProvider,
      Provider<ResourcesProvider> resourcesProvider,
      Provider<CacheManager<UserModel>> userDataCacheManagerProvider,
      Provider<CacheManager<BalanceModel>> balanceDataCacheManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<CleverTapCRMManager> cleverTapCRMManagerProvider) {
    this.preferencesProvider = preferencesProvider;
    this.getUserCountryUseCaseProvider = getUserCountryUseCaseProvider;
    this.checkSettingsFeatureFlagUseCaseProvider = checkSettingsFeatureFlagUseCaseProvider;
    this.checkMarketplaceFeatureFlagUseCaseProvider = checkMarketplaceFeatureFlagUseCaseProvider;
    this.checkMultiZonalPricingFeatureFlagUseCaseProvider = checkMultiZonalPricingFeatureFlagUseCaseProvider;
    this.isCleverTapInboxEnabledUseCaseProvider = isCleverTapInboxEnabledUseCaseProvider;
    this.resourcesProvider = resourcesProvider;
    this.userDataCacheManagerProvider = userDataCacheManagerProvider;
    this.balanceDataCacheManagerProvider = balanceDataCacheManagerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.cleverTapCRMManagerProvider = cleverTapCRMManagerProvider;
  }

  /**
   * Returns a new MoreMenuViewModel on each call. Java evaluates the provider calls left to right
   * in constructor order, so if one of them throws, the providers after it are never resolved.
   */
  @Override
  public MoreMenuViewModel get() {
    return newInstance(preferencesProvider.get(), getUserCountryUseCaseProvider.get(), checkSettingsFeatureFlagUseCaseProvider.get(), checkMarketplaceFeatureFlagUseCaseProvider.get(), checkMultiZonalPricingFeatureFlagUseCaseProvider.get(), isCleverTapInboxEnabledUseCaseProvider.get(), resourcesProvider.get(), userDataCacheManagerProvider.get(), balanceDataCacheManagerProvider.get(), analyticsManagerProvider.get(), cleverTapCRMManagerProvider.get());
  }

  /**
   * Static entry point used by the component; it behaves like the constructor and checks nothing,
   * so a null provider fails only later, when get calls it.
   */
  public static MoreMenuViewModel_Factory create(Provider<Preferences> preferencesProvider,
      Provider<GetUserCountryUseCase> getUserCountryUseCaseProvider,
      Provider<CheckSettingsFeatureFlagUseCase> checkSettingsFeatureFlagUseCaseProvider,
      Provider<CheckMarketplaceFeatureFlagUseCase> checkMarketplaceFeatureFlagUseCaseProvider,
      Provider<CheckMultiZonalPricingFeatureFlagUseCase> checkMultiZonalPricingFeatureFlagUseCaseProvider,
      Provider<IsCleverTapInboxEnabledUseCase> isCleverTapInboxEnabledUseCaseProvider,
      Provider<ResourcesProvider> resourcesProvider,
      Provider<CacheManager<UserModel>> userDataCacheManagerProvider,
      Provider<CacheManager<BalanceModel>> balanceDataCacheManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<CleverTapCRMManager> cleverTapCRMManagerProvider) {
    return new MoreMenuViewModel_Factory(preferencesProvider, getUserCountryUseCaseProvider, checkSettingsFeatureFlagUseCaseProvider, checkMarketplaceFeatureFlagUseCaseProvider, checkMultiZonalPricingFeatureFlagUseCaseProvider, isCleverTapInboxEnabledUseCaseProvider, resourcesProvider, userDataCacheManagerProvider, balanceDataCacheManagerProvider, analyticsManagerProvider, cleverTapCRMManagerProvider);
  }

  /**
   * Direct construction path for callers that already hold the instances. The parameter order must
   * match MoreMenuViewModel's constructor, because the arguments are passed by position.
   */
  public static MoreMenuViewModel newInstance(Preferences preferences,
      GetUserCountryUseCase getUserCountryUseCase,
      CheckSettingsFeatureFlagUseCase checkSettingsFeatureFlagUseCase,
      CheckMarketplaceFeatureFlagUseCase checkMarketplaceFeatureFlagUseCase,
      CheckMultiZonalPricingFeatureFlagUseCase checkMultiZonalPricingFeatureFlagUseCase,
      IsCleverTapInboxEnabledUseCase isCleverTapInboxEnabledUseCase,
      ResourcesProvider resourcesProvider, CacheManager<UserModel> userDataCacheManager,
      CacheManager<BalanceModel> balanceDataCacheManager, AnalyticsManager analyticsManager,
      CleverTapCRMManager cleverTapCRMManager) {
    return new MoreMenuViewModel(preferences, getUserCountryUseCase, checkSettingsFeatureFlagUseCase, checkMarketplaceFeatureFlagUseCase, checkMultiZonalPricingFeatureFlagUseCase, isCleverTapInboxEnabledUseCase, resourcesProvider, userDataCacheManager, balanceDataCacheManager, analyticsManager, cleverTapCRMManager);
  }
}
