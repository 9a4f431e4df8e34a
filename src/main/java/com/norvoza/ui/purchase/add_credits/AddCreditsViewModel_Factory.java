/*
 * Builds AddCreditsViewModel instances for dependency injection by holding one Provider per
 * constructor argument and resolving them only when a view model is requested. The constructor and
 * create() just store the 26 providers. get() asks each provider for an instance, in declaration
 * order, and passes the results to newInstance(), which calls the view model constructor.
 * newInstance() can also be called directly with dependencies that are already built, so both
 * paths end in the same constructor call. The factory keeps no state besides the providers, and
 * each get() call makes a new AddCreditsViewModel.
 */
package com.norvoza.ui.purchase.add_credits;

import com.norvoza.core.provider.ResourcesProvider;
import com.norvoza.data.local.sharedprefs.Preferences;
import com.norvoza.domain.features.callrates.usecase.GetLocalRateByCountryUseCase;
import com.norvoza.domain.features.device.usecase.GetGooglePlayAvailabilityUseCase;
import com.norvoza.domain.features.iar.usecase.IsAllowWebShopPurchaseUseCase;
import com.norvoza.domain.features.iar.usecase.IsBlockMismatchedCurrencyPurchaseUseCase;
import com.norvoza.domain.features.purchase.model.BalanceModel;
import com.norvoza.domain.features.purchase.usecase.CheckBuyCreditsRedesignFlagUseCase;
import com.norvoza.domain.features.purchase.usecase.CheckDirectPaymentFlagUseCase;
import com.norvoza.domain.features.purchase.usecase.CheckReferralCodeOnAddCreditsFlagUseCase;
import com.norvoza.domain.features.purchase.usecase.CheckSecondPurchaseOptionFlagUseCase;
import com.norvoza.domain.features.purchase.usecase.FetchPaymentUrlUseCase;
import com.norvoza.domain.features.purchase.usecase.GetAvailablePurchasePackUseCase;
import com.norvoza.domain.features.purchase.usecase.GetInAppPurchaseHistoryByTokenUseCase;
import com.norvoza.domain.features.purchase.usecase.GetPromoCodeUseCase;
import com.norvoza.domain.features.purchase.usecase.SaveInAppPurchaseHistoryUseCase;
import com.norvoza.domain.features.purchase.usecase.UpdateInAppPurchaseHistoryUseCase;
import com.norvoza.domain.features.purchase.usecase.UpdateInAppPurchasePackUseCase;
import com.norvoza.domain.features.user.model.UserModel;
import com.norvoza.domain.features.user.usecase.CanClaimVoucherUseCase;
import com.norvoza.domain.features.user.usecase.GetUserCountryUseCase;
import com.norvoza.domain.features.user.usecase.GetUserInfoUseCase;
import com.norvoza.domain.manager.AnalyticsManager;
import com.norvoza.domain.manager.CacheManager;
import com.norvoza.domain.manager.FrequentCallContactManager;
import com.norvoza.domain.manager.RatesManager;
import com.norvoza.domain.multizonal.CheckMultiZonalPricingFeatureFlagUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Implementing Dagger's Factory lets the injector call get() whenever it needs an
 * AddCreditsViewModel; every field is final and set once, so one factory can serve any number of
 * requests.
 */
public final class AddCreditsViewModel_Factory implements Factory<AddCreditsViewModel> {
  /**
   * The first nineteen fields hold providers of use-case types, and the next seven hold caches,
   * managers and settings. Declaration order matches the argument order in get(), create() and
   * newInstance(), which keeps the long positional calls easy to check side by side.
   */
  private final Provider<GetAvailablePurchasePackUseCase> getAvailablePurchasePackUseCaseProvider;

  private final Provider<GetPromoCodeUseCase> getPromoCodeUseCaseProvider;

  private final Provider<FetchPaymentUrlUseCase> fetchPaymentUrlUseCaseProvider;

  private final Provider<CanClaimVoucherUseCase> canClaimVoucherUseCaseProvider;

  private final Provider<GetUserInfoUseCase> getUserInfoUseCaseProvider;

  private final Provider<UpdateInAppPurchasePackUseCase> updateInAppPurchasePackUseCaseProvider;

  private final Provider<IsAllowWebShopPurchaseUseCase> isAllowWebShopPurchaseUseCaseProvider;

  private final Provider<GetGooglePlayAvailabilityUseCase> getGooglePlayAvailabilityUseCaseProvider;

  private final Provider<SaveInAppPurchaseHistoryUseCase> saveInAppPurchaseHistoryUseCaseProvider;

  private final Provider<UpdateInAppPurchaseHistoryUseCase> updateInAppPurchaseHistoryUseCaseProvider;

  private final Provider<GetInAppPurchaseHistoryByTokenUseCase> getInAppPurchaseHistoryByTokenUseCaseProvider;

  private final Provider<IsBlockMismatchedCurrencyPurchaseUseCase> isBlockMismatchedCurrencyPurchaseUseCaseProvider;

  private final Provider<GetLocalRateByCountryUseCase> getLocalRateByCountryUseCaseProvider;

  private final Provider<GetUserCountryUseCase> getUserCountryUseCaseProvider;

  private final Provider<CheckReferralCodeOnAddCreditsFlagUseCase> checkReferralCodeOnAddCreditsFlagUseCaseProvider;

  private final Provider<CheckBuyCreditsRedesignFlagUseCase> checkBuyCreditsRedesignFlagUseCaseProvider;

  private final Provider<CheckDirectPaymentFlagUseCase> checkDirectPaymentFlagUseCaseProvider;

  private final Provider<CheckSecondPurchaseOptionFlagUseCase> checkSecondPurchaseOptionFlagUseCaseProvider;

  private final Provider<CheckMultiZonalPricingFeatureFlagUseCase> checkMultiZonalPricingFeatureFlagUseCaseProvider;

  /**
   * These two CacheManager providers differ only in their type argument, one for BalanceModel and
   * one for UserModel. Java checks generic arguments at compile time, so swapping them in the call
   * to newInstance() would not compile, even though both erase to CacheManager at runtime.
   */
  private final Provider<CacheManager<BalanceModel>> balanceDataCacheManagerProvider;

  private final Provider<CacheManager<UserModel>> userDataCacheManagerProvider;

  /**
   * The remaining providers supply managers and settings objects and follow the same rule: stored
   * here, resolved only inside get().
   */
  private final Provider<AnalyticsManager> analyticsManagerProvider;

  /**
   * This field is a Provider of ResourcesProvider, so get() calls resourcesProvider.get() to
   * obtain the ResourcesProvider itself, and newInstance() takes that unwrapped value under the
   * same parameter name.
   */
  private final Provider<ResourcesProvider> resourcesProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<FrequentCallContactManager> frequentCallContactManagerProvider;

  /**
   * This is the last of the 26 arguments in get(), create(), newInstance() and the view model
   * constructor; since every one of those calls is positional, adding a dependency means inserting
   * it at the matching position in all of them.
   */
  private final Provider<RatesManager> ratesManagerProvider;

  /**
   * Takes the providers in the same order as the fields; create() forwards its arguments here
   * unchanged.
   */
  public AddCreditsViewModel_Factory(
      Provider<GetAvailablePurchasePackUseCase> getAvailablePurchasePackUseCaseProvider,
      Provider<GetPromoCodeUseCase> getPromoCodeUseCaseProvider,
      Provider<FetchPaymentUrlUseCase> fetchPaymentUrlUseCaseProvider,
      Provider<CanClaimVoucherUseCase> canClaimVoucherUseCaseProvider,
      Provider<GetUserInfoUseCase> getUserInfoUseCaseProvider,
      Provider<UpdateInAppPurchasePackUseCase> updateInAppPurchasePackUseCaseProvider,
      Provider<IsAllowWebShopPurchaseUseCase> isAllowWebShopPurchaseUseCaseProvider,
      Provider<GetGooglePlayAvailabilityUseCase> getGooglePlayAvailabilityUseCaseProvider,
      Provider<SaveInAppPurchaseHistoryUseCase> saveInAppPurchaseHistoryUseCaseProvider,
      Provider<UpdateInAppPurchaseHistoryUseCase> updateInAppPurchaseHistoryUseCaseProvider,
      Provider<GetInAppPurchaseHistoryByTokenUseCase> getInAppPurchaseHistoryByTokenUseCaseProvider,
      Provider<IsBlockMismatchedCurrencyPurchaseUseCase> isBlockMismatchedCurrencyPurchaseUseCaseProvider,
      Provider<GetLocalRateByCountryUseCase> getLocalRateByCountryUseCaseProvider,
      Provider<GetUserCountryUseCase> getUserCountryUseCaseProvider,
      Provider<CheckReferralCodeOnAddCreditsFlagUseCase> checkReferralCodeOnAddCreditsFlagUseCaseProvider,
      Provider<CheckBuyCreditsRedesignFlagUseCase> checkBuyCreditsRedesignFlagUseCaseProvider,
      Provider<CheckDirectPaymentFlagUseCase> checkDirectPaymentFlagUseCaseProvider,
      Provider<CheckSecondPurchaseOptionFlagUseCase> checkSecondPurchaseOptionFlagUseCaseProvider,
      Provider<CheckMultiZonalPricingFeatureFlagUseCase> checkMultiZonalPricingFeatureFlagUseCaseProvider,
      Provider<CacheManager<BalanceModel>> balanceDataCacheManagerProvider,
      Provider<CacheManager<UserModel>> userDataCacheManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<ResourcesProvider> resourcesProvider, Provider<Preferences> preferencesProvider,
      Provider<FrequentCallContactManager> frequentCallContactManagerProvider,
      Provider<RatesManager> ratesManagerProvider) {
    // Only stores references: no provider is asked for a value here, so building the factory
    // creates no dependencies. A null provider is not detected at this point; it throws
    // NullPointerException only when get() calls it.
    this.getAvailablePurchasePackUseCaseProvider = getAvailablePurchasePackUseCaseProvider;
    this.getPromoCodeUseCaseProvider = getPromoCodeUseCaseProvider;
    this.fetchPaymentUrlUseCaseProvider = fetchPaymentUrlUseCaseProvider;
    this.canClaimVoucherUseCaseProvider = canClaimVoucherUseCaseProvider;
    this.getUserInfoUseCaseProvider = getUserInfoUseCaseProvider;
    this.updateInAppPurchasePackUseCaseProvider = updateInAppPurchasePackUseCaseProvider;
    this.isAllowWebShopPurchaseUseCaseProvider = isAllowWebShopPurchaseUseCaseProvider;
    this.getGooglePlayAvailabilityUseCaseProvider = getGooglePlayAvailabilityUseCaseProvider;
    this.saveInAppPurchaseHistoryUseCaseProvider = saveInAppPurchaseHistoryUseCaseProvider;
    this.updateInAppPurchaseHistoryUseCaseProvider = updateInAppPurchaseHistoryUseCaseProvider;
    this.getInAppPurchaseHistoryByTokenUseCaseProvider = getInAppPurchaseHistoryByTokenUseCaseProvider;
    this.isBlockMismatchedCurrencyPurchaseUseCaseProvider = isBlockMismatchedCurrencyPurchaseUseCaseProvider;
    this.getLocalRateByCountryUseCaseProvider = getLocalRateByCountryUseCaseProvider;
    this.getUserCountryUseCaseProvider = getUserCountryUseCaseProvider;
    this.checkReferralCodeOnAddCreditsFlagUseCaseProvider = checkReferralCodeOnAddCreditsFlagUseCaseProvider;
    this.checkBuyCreditsRedesignFlagUseCaseProvider = checkBuyCreditsRedesignFlagUseCaseProvider;
    this.checkDirectPaymentFlagUseCaseProvider = checkDirectPaymentFlagUseCaseProvider;
    this.checkSecondPurchaseOptionFlagUseCaseProvider = checkSecondPurchaseOptionFlagUseCaseProvider;
    this.checkMultiZonalPricingFeatureFlagUseCaseProvider = checkMultiZonalPricingFeatureFlagUseCaseProvider;
    this.balanceDataCacheManagerProvider = balanceDataCacheManagerProvider;
    this.userDataCacheManagerProvider = userDataCacheManagerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.resourcesProvider = resourcesProvider;
    this.preferencesProvider = preferencesProvider;
    this.frequentCallContactManagerProvider = frequentCallContactManagerProvider;
    this.ratesManagerProvider = ratesManagerProvider;
  }

  /**
   * Resolves every dependency again on each call, so whether two view models share an instance of
   * a dependency depends on how each Provider behaves, not on this factory.
   */
  @Override
  public AddCreditsViewModel get() {
    // Java evaluates the arguments left to right, so if a provider throws, the providers after it
    // are not called and no view model is built. For example, two successful get() calls make two
    // AddCreditsViewModel objects and 52 provider calls in total.
    return newInstance(getAvailablePurchasePackUseCaseProvider.get(), getPromoCodeUseCaseProvider.get(), fetchPaymentUrlUseCaseProvider.get(), canClaimVoucherUseCaseProvider.get(), getUserInfoUseCaseProvider.get(), updateInAppPurchasePackUseCaseProvider.get(), isAllowWebShopPurchaseUseCaseProvider.get(), getGooglePlayAvailabilityUseCaseProvider.get(), saveInAppPurchaseHistoryUseCaseProvider.get(), updateInAppPurchaseHistoryUseCaseProvider.get(), getInAppPurchaseHistoryByTokenUseCaseProvider.get(), isBlockMismatchedCurrencyPurchaseUseCaseProvider.get(), getLocalRateByCountryUseCaseProvider.get(), getUserCountryUseCaseProvider.get(), checkReferralCodeOnAddCreditsFlagUseCaseProvider.get(), checkBuyCreditsRedesignFlagUseCaseProvider.get(), checkDirectPaymentFlagUseCaseProvider.get(), checkSecondPurchaseOptionFlagUseCaseProvider.get(), checkMultiZonalPricingFeatureFlagUseCaseProvider.get(), balanceDataCacheManagerProvider.get(), userDataCacheManagerProvider.get(), analyticsManagerProvider.get(), resourcesProvider.get(), preferencesProvider.get(), frequentCallContactManagerProvider.get(), ratesManagerProvider.get());
  }

  /**
   * Static counterpart of the constructor with the identical parameter list; it keeps no cache, so
   * each call returns a distinct factory object.
   */
  public static AddCreditsViewModel_Factory create(
      Provider<GetAvailablePurchasePackUseCase> getAvailablePurchasePackUseCaseProvider,
      Provider<GetPromoCodeUseCase> getPromoCodeUseCaseProvider,
      Provider<FetchPaymentUrlUseCase> fetchPaymentUrlUseCaseProvider,
      Provider<CanClaimVoucherUseCase> canClaimVoucherUseCaseProvider,
      Provider<GetUserInfoUseCase> getUserInfoUseCaseProvider,
      Provider<UpdateInAppPurchasePackUseCase> updateInAppPurchasePackUseCaseProvider,
      Provider<IsAllowWebShopPurchaseUseCase> isAllowWebShopPurchaseUseCaseProvider,
      Provider<GetGooglePlayAvailabilityUseCase> getGooglePlayAvailabilityUseCaseProvider,
      Provider<SaveInAppPurchaseHistoryUseCase> saveInAppPurchaseHistoryUseCaseProvider,
      Provider<UpdateInAppPurchaseHistoryUseCase> updateInAppPurchaseHistoryUseCaseProvider,
      Provider<GetInAppPurchaseHistoryByTokenUseCase> getInAppPurchaseHistoryByTokenUseCaseProvider,
      Provider<IsBlockMismatchedCurrencyPurchaseUseCase> isBlockMismatchedCurrencyPurchaseUseCaseProvider,
      Provider<GetLocalRateByCountryUseCase> getLocalRateByCountryUseCaseProvider,
      Provider<GetUserCountryUseCase> getUserCountryUseCaseProvider,
      Provider<CheckReferralCodeOnAddCreditsFlagUseCase> checkReferralCodeOnAddCreditsFlagUseCaseProvider,
      Provider<CheckBuyCreditsRedesignFlagUseCase> checkBuyCreditsRedesignFlagUseCaseProvider,
      Provider<CheckDirectPaymentFlagUseCase> checkDirectPaymentFlagUseCaseProvider,
      Provider<CheckSecondPurchaseOptionFlagUseCase> checkSecondPurchaseOptionFlagUseCaseProvider,
      Provider<CheckMultiZonalPricingFeatureFlagUseCase> checkMultiZonalPricingFeatureFlagUseCaseProvider,
      Provider<CacheManager<BalanceModel>> balanceDataCacheManagerProvider,
      Provider<CacheManager<UserModel>> userDataCacheManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<ResourcesProvider> resourcesProvider, Provider<Preferences> preferencesProvider,
      Provider<FrequentCallContactManager> frequentCallContactManagerProvider,
      Provider<RatesManager> ratesManagerProvider) {
    return new AddCreditsViewModel_Factory(getAvailablePurchasePackUseCaseProvider, getPromoCodeUseCaseProvider, fetchPaymentUrlUseCaseProvider, canClaimVoucherUseCaseProvider, getUserInfoUseCaseProvider, updateInAppPurchasePackUseCaseProvider, isAllowWebShopPurchaseUseCaseProvider, getGooglePlayAvailabilityUseCaseProvider, saveInAppPurchaseHistoryUseCaseProvider, updateInAppPurchaseHistoryUseCaseProvider, getInAppPurchaseHistoryByTokenUseCaseProvider, isBlockMismatchedCurrencyPurchaseUseCaseProvider, getLocalRateByCountryUseCaseProvider, getUserCountryUseCaseProvider, checkReferralCodeOnAddCreditsFlagUseCaseProvider, checkBuyCreditsRedesignFlagUseCaseProvider, checkDirectPaymentFlagUseCaseProvider, checkSecondPurchaseOptionFlagUseCaseProvider, checkMultiZonalPricingFeatureFlagUseCaseProvider, balanceDataCacheManagerProvider, userDataCacheManagerProvider, analyticsManagerProvider, resourcesProvider, preferencesProvider, frequentCallContactManagerProvider, ratesManagerProvider);
  }

  /**
   * Builds the view model from dependencies that are already resolved, bypassing the providers
   * entirely. Because get() delegates here, the injector and any direct caller run the same
   * constructor call with the same argument order.
   */
  public static AddCreditsViewModel newInstance(
      GetAvailablePurchasePackUseCase getAvailablePurchasePackUseCase,
      GetPromoCodeUseCase getPromoCodeUseCase, FetchPaymentUrlUseCase fetchPaymentUrlUseCase,
      CanClaimVoucherUseCase canClaimVoucherUseCase, GetUserInfoUseCase getUserInfoUseCase,
      UpdateInAppPurchasePackUseCase updateInAppPurchasePackUseCase,
      IsAllowWebShopPurchaseUseCase isAllowWebShopPurchaseUseCase,
      GetGooglePlayAvailabilityUseCase getGooglePlayAvailabilityUseCase,
      SaveInAppPurchaseHistoryUseCase saveInAppPurchaseHistoryUseCase,
      UpdateInAppPurchaseHistoryUseCase updateInAppPurchaseHistoryUseCase,
      GetInAppPurchaseHistoryByTokenUseCase getInAppPurchaseHistoryByTokenUseCase,
      IsBlockMismatchedCurrencyPurchaseUseCase isBlockMismatchedCurrencyPurchaseUseCase,
      GetLocalRateByCountryUseCase getLocalRateByCountryUseCase,
      GetUserCountryUseCase getUserCountryUseCase,
      CheckReferralCodeOnAddCreditsFlagUseCase checkReferralCodeOnAddCreditsFlagUseCase,
      CheckBuyCreditsRedesignFlagUseCase checkBuyCreditsRedesignFlagUseCase,
      CheckDirectPaymentFlagUseCase checkDirectPaymentFlagUseCase,
      CheckSecondPurchaseOptionFlagUseCase checkSecondPurchaseOptionFlagUseCase,
      CheckMultiZonalPricingFeatureFlagUseCase checkMultiZonalPricingFeatureFlagUseCase,
      CacheManager<BalanceModel> balanceDataCacheManager,
      CacheManager<UserModel> userDataCacheManager, AnalyticsManager analyticsManager,
      ResourcesProvider resourcesProvider, Preferences preferences,
      FrequentCallContactManager frequentCallContactManager, RatesManager ratesManager) {
    // Passes each argument straight through in the same order; nothing is checked for null here,
    // so a null reaches the AddCreditsViewModel constructor as is.
    return new AddCreditsViewModel(getAvailablePurchasePackUseCase, getPromoCodeUseCase, fetchPaymentUrlUseCase, canClaimVoucherUseCase, getUserInfoUseCase, updateInAppPurchasePackUseCase, isAllowWebShopPurchaseUseCase, getGooglePlayAvailabilityUseCase, saveInAppPurchaseHistoryUseCase, updateInAppPurchaseHistoryUseCase, getInAppPurchaseHistoryByTokenUseCase, isBlockMismatchedCurrencyPurchaseUseCase, getLocalRateByCountryUseCase, getUserCountryUseCase, checkReferralCodeOnAddCreditsFlagUseCase, checkBuyCreditsRedesignFlagUseCase, checkDirectPaymentFlagUseCase, checkSecondPurchaseOptionFlagUseCase, checkMultiZonalPricingFeatureFlagUseCase, balanceDataCacheManager, userDataCacheManager, analyticsManager, resourcesProvider, preferences, frequentCallContactManager, ratesManager);
  }
}
