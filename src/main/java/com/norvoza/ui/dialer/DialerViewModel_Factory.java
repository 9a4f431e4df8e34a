/*
 * Builds DialerViewModel instances from fourteen dependency providers. The constructor, or the
 * static create wrapper, stores one provider per dependency. Each get() call then asks every
 * provider for a value and passes the results, in a fixed order, to newInstance, which calls the
 * DialerViewModel constructor. newInstance can also be called directly with ready-made objects,
 * which skips the providers. No ViewModel is built and no provider is queried until get() runs.
 */
package com.norvoza.ui.dialer;

import com.norvoza.core.provider.PermissionsProvider;
import com.norvoza.core.provider.ResourcesProvider;
import com.norvoza.data.local.sharedprefs.Preferences;
import com.norvoza.domain.features.call.usecase.CallHasBeenSuccessfulUseCase;
import com.norvoza.domain.features.callrates.usecase.GetCallRateUseCase;
import com.norvoza.domain.features.libphonenumber.usecase.CheckPhoneNumberUseCase;
import com.norvoza.domain.features.libphonenumber.usecase.GetPhoneNumberMetadataUseCase;
import com.norvoza.domain.features.purchase.model.BalanceModel;
import com.norvoza.domain.features.user.model.UserModel;
import com.norvoza.domain.features.user.usecase.GetUserCountryUseCase;
import com.norvoza.domain.manager.AnalyticsManager;
import com.norvoza.domain.manager.CacheManager;
import com.norvoza.domain.manager.RatesManager;
import com.norvoza.domain.multizonal.CheckMultiZonalPricingFeatureFlagUseCase;
import com.norvoza.manager.libphonenumber.LibPhoneNumberManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Holds providers rather than values, so each get() call builds a separate DialerViewModel wired
 * to whatever each provider returns at that moment.
 */
public final class DialerViewModel_Factory implements Factory<DialerViewModel> {
  /**
   * Each field keeps the provider for one DialerViewModel constructor argument, and the field
   * order matches the argument order used in get() and newInstance.
   */
  private final Provider<GetCallRateUseCase> getCallRateUseCaseProvider;

  private final Provider<GetPhoneNumberMetadataUseCase> getPhoneNumberMetadataUseCaseProvider;

  private final Provider<LibPhoneNumberManager> libPhoneNumberManagerProvider;

  private final Provider<CallHasBeenSuccessfulUseCase> callHasBeenSuccessfulUseCaseProvider;

  /**
   * resourcesProvider and permissionsProvider are named after their types, so each holds a
   * Provider whose own value type also ends in Provider; read them as providers of providers.
   */
  private final Provider<ResourcesProvider> resourcesProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<CheckPhoneNumberUseCase> checkPhoneNumberUseCaseProvider;

  private final Provider<GetUserCountryUseCase> getUserCountryUseCaseProvider;

  /**
   * This field and the next share the CacheManager type and differ only in the type argument,
   * UserModel here and BalanceModel below. Passing one where the other is expected will not
   * compile, because the parameterized types differ.
   */
  private final Provider<CacheManager<UserModel>> userDataCacheManagerProvider;

  private final Provider<CacheManager<BalanceModel>> balanceDataCacheManagerProvider;

  private final Provider<PermissionsProvider> permissionsProvider;

  private final Provider<CheckMultiZonalPricingFeatureFlagUseCase> checkMultiZonalPricingFeatureFlagUseCaseProvider;

  private final Provider<RatesManager> ratesManagerProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  /**
   * Stores the fourteen providers without calling any of them, so each dependency is first
   * resolved in get().
   */
  public DialerViewModel_Factory(Provider<GetCallRateUseCase> getCallRateUseCaseProvider,
      Provider<GetPhoneNumberMetadataUseCase> getPhoneNumberMetadataUseCaseProvider,
      Provider<LibPhoneNumberManager> libPhoneNumberManagerProvider,
      Provider<CallHasBeenSuccessfulUseCase> callHasBeenSuccessfulUseCaseProvider,
      Provider<ResourcesProvider> resourcesProvider, Provider<Preferences> preferencesProvider,
      Provider<CheckPhoneNumberUseCase> checkPhoneNumberUseCaseProvider,
      Provider<GetUserCountryUseCase> getUserCountryUseCaseProvider,
      Provider<CacheManager<UserModel>> userDataCacheManagerProvider,
      Provider<CacheManager<BalanceModel>> balanceDataCacheManagerProvider,
      Provider<PermissionsProvider> permissionsProvider,
      Provider<CheckMultiZonalPricingFeatureFlagUseCase> checkMultiZonalPricingFeatureFlagUseCaseProvider,
      Provider<RatesManager> ratesManagerProvider, Provider<AnalyticsManager> analyticsManagerProvider) {
    // These are plain assignments and null is not rejected here, so a missing provider shows up
    // only as a NullPointerException when get() calls it.
    this.getCallRateUseCaseProvider = getCallRateUseCaseProvider;
    this.getPhoneNumberMetadataUseCaseProvider = getPhoneNumberMetadataUseCaseProvider;
    this.libPhoneNumberManagerProvider = libPhoneNumberManagerProvider;
    this.callHasBeenSuccessfulUseCaseProvider = callHasBeenSuccessfulUseCaseProvider;
    this.resourcesProvider = resourcesProvider;
    this.preferencesProvider = preferencesProvider;
    this.checkPhoneNumberUseCaseProvider = checkPhoneNumberUseCaseProvider;
    this.getUserCountryUseCaseProvider = getUserCountryUseCaseProvider;
    this.userDataCacheManagerProvider = userDataCacheManagerProvider;
    this.balanceDataCacheManagerProvider = balanceDataCacheManagerProvider;
    this.permissionsProvider = permissionsProvider;
    this.checkMultiZonalPricingFeatureFlagUseCaseProvider = checkMultiZonalPricingFeatureFlagUseCaseProvider;
    this.ratesManagerProvider = ratesManagerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  /**
   * Resolves every provider once, left to right in argument order, then delegates to newInstance.
   * If any provider throws, the later providers are not called and no ViewModel is built.
   */
  @Override
  public DialerViewModel get() {
    return newInstance(getCallRateUseCaseProvider.get(), getPhoneNumberMetadataUseCaseProvider.get(), libPhoneNumberManagerProvider.get(), callHasBeenSuccessfulUseCaseProvider.get(), resourcesProvider.get(), preferencesProvider.get(), checkPhoneNumberUseCaseProvider.get(), getUserCountryUseCaseProvider.get(), userDataCacheManagerProvider.get(), balanceDataCacheManagerProvider.get(), permissionsProvider.get(), checkMultiZonalPricingFeatureFlagUseCaseProvider.get(), ratesManagerProvider.get(), analyticsManagerProvider.get());
  }

  /**
   * Wraps the constructor and passes the fourteen providers through unchanged and in the same
   * order.
   */
  public static DialerViewModel_Factory create(
      Provider<GetCallRateUseCase> getCallRateUseCaseProvider,
      Provider<GetPhoneNumberMetadataUseCase> getPhoneNumberMetadataUseCaseProvider,
      Provider<LibPhoneNumberManager> libPhoneNumberManagerProvider,
      Provider<CallHasBeenSuccessfulUseCase> callHasBeenSuccessfulUseCaseProvider,
      Provider<ResourcesProvider> resourcesProvider, Provider<Preferences> preferencesProvider,
      Provider<CheckPhoneNumberUseCase> checkPhoneNumberUseCaseProvider,
      Provider<GetUserCountryUseCase> getUserCountryUseCaseProvider,
      Provider<CacheManager<UserModel>> userDataCacheManagerProvider,
      Provider<CacheManager<BalanceModel>> balanceDataCacheManagerProvider,
      Provider<PermissionsProvider> permissionsProvider,
      Provider<CheckMultiZonalPricingFeatureFlagUseCase> checkMultiZonalPricingFeatureFlagUseCaseProvider,
      Provider<RatesManager> ratesManagerProvider, Provider<AnalyticsManager> analyticsManagerProvider) {
    return new DialerViewModel_Factory(getCallRateUseCaseProvider, getPhoneNumberMetadataUseCaseProvider, libPhoneNumberManagerProvider, callHasBeenSuccessfulUseCaseProvider, resourcesProvider, preferencesProvider, checkPhoneNumberUseCaseProvider, getUserCountryUseCaseProvider, userDataCacheManagerProvider, balanceDataCacheManagerProvider, permissionsProvider, checkMultiZonalPricingFeatureFlagUseCaseProvider, ratesManagerProvider, analyticsManagerProvider);
  }

  /**
   * Builds the ViewModel from objects that are already resolved, passing them unchanged and in the
   * same order to the DialerViewModel constructor.
   */
  public static DialerViewModel newInstance(GetCallRateUseCase getCallRateUseCase,
      GetPhoneNumberMetadataUseCase getPhoneNumberMetadataUseCase,
      LibPhoneNumberManager libPhoneNumberManager, CallHasBeenSuccessfulUseCase callHasBeenSuccessfulUseCase,
      ResourcesProvider resourcesProvider, Preferences preferences,
      CheckPhoneNumberUseCase checkPhoneNumberUseCase, GetUserCountryUseCase getUserCountryUseCase,
      CacheManager<UserModel> userDataCacheManager,
      CacheManager<BalanceModel> balanceDataCacheManager, PermissionsProvider permissionsProvider,
      CheckMultiZonalPricingFeatureFlagUseCase checkMultiZonalPricingFeatureFlagUseCase,
      RatesManager ratesManager, AnalyticsManager analyticsManager) {
    // Adding or reordering a DialerViewModel constructor parameter requires matching changes to
    // this class's fields, constructor, get(), create and newInstance.
    return new DialerViewModel(getCallRateUseCase, getPhoneNumberMetadataUseCase, libPhoneNumberManager, callHasBeenSuccessfulUseCase, resourcesProvider, preferences, checkPhoneNumberUseCase, getUserCountryUseCase, userDataCacheManager, balanceDataCacheManager, permissionsProvider, checkMultiZonalPricingFeatureFlagUseCase, ratesManager, analyticsManager);
  }
}
