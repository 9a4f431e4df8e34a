/*
 * Builds CallSummaryViewModel instances for dependency injection from 21 held providers. The
 * constructor, reached through create(), only stores the providers, and nothing is resolved until
 * get() runs. Each get() call asks every provider for its value in a fixed order and hands the
 * results to newInstance. newInstance passes them to the view model constructor in the same order.
 * newInstance can also be called directly when all 21 dependencies are already in hand, which
 * skips the providers. The factory keeps no state beyond its final provider fields, so one
 * instance can serve any number of get() calls.
 */
package com.norvoza.ui.call_summary;

import com.norvoza.core.provider.ResourcesProvider;
import com.norvoza.data.local.sharedprefs.Preferences;
import com.norvoza.domain.features.call.usecase.ClearCallHistoryDbUseCase;
import com.norvoza.domain.features.call.usecase.GetCallInfoByIdsUseCase;
import com.norvoza.domain.features.call.usecase.GetCallInfoUseCase;
import com.norvoza.domain.features.call.usecase.LoadSuccessfulCallHistoryUseCase;
import com.norvoza.domain.features.call.usecase.SaveSuccessfulCallHistoryUseCase;
import com.norvoza.domain.features.callrating.usecase.SendCallQualityRatingUseCase;
import com.norvoza.domain.features.iar.usecase.FetchRemoteConfigValuesUseCase;
import com.norvoza.domain.features.iar.usecase.GetIARCallDurationUseCase;
import com.norvoza.domain.features.iar.usecase.GetIARNumberOfCallsUseCase;
import com.norvoza.domain.features.iar.usecase.GetIARNumberOfTopRatingsUseCase;
import com.norvoza.domain.features.iar.usecase.IsIAREnabledUseCase;
import com.norvoza.domain.features.purchase.model.BalanceModel;
import com.norvoza.domain.features.user.usecase.GetUserCountryUseCase;
import com.norvoza.domain.manager.AnalyticsManager;
import com.norvoza.domain.manager.CacheManager;
import com.norvoza.domain.manager.ContactDataManager;
import com.norvoza.domain.manager.RatesManager;
import com.norvoza.domain.manager.TestingPanelCacheManager;
import com.norvoza.domain.multizonal.CheckMultiZonalPricingFeatureFlagUseCase;
import com.norvoza.manager.libphonenumber.LibPhoneNumberManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Implements Dagger's Factory so the graph can use it as the source of CallSummaryViewModel.
 * Nothing here caches a built view model, so each request yields a fresh one.
 */
public final class CallSummaryViewModel_Factory implements Factory<CallSummaryViewModel> {
  /**
   * Each field holds a Provider rather than the dependency itself, so resolution waits until
   * get(). Whether two view models share an instance is decided by the binding behind the
   * provider, not by this class.
   */
  private final Provider<SendCallQualityRatingUseCase> sendCallQualityRatingUseCaseProvider;

  /**
   * Typed as FetchRemoteConfigValuesUseCase. Its value fills the second argument slot of
   * newInstance, and so of the view model constructor.
   */
  private final Provider<FetchRemoteConfigValuesUseCase> fetchIARValuesUseCaseProvider;

  private final Provider<LoadSuccessfulCallHistoryUseCase> loadSuccessfulCallHistoryUseCaseProvider;

  private final Provider<SaveSuccessfulCallHistoryUseCase> saveSuccessfulCallHistoryUseCaseProvider;

  private final Provider<ClearCallHistoryDbUseCase> clearCallHistoryDbUseCaseProvider;

  private final Provider<IsIAREnabledUseCase> isIAREnabledUseCaseProvider;

  private final Provider<GetIARCallDurationUseCase> getIARCallDurationUseCaseProvider;

  private final Provider<GetIARNumberOfCallsUseCase> getIARNumberOfCallsUseCaseProvider;

  private final Provider<GetIARNumberOfTopRatingsUseCase> getIARNumberOfTopRatingsUseCaseProvider;

  private final Provider<GetCallInfoUseCase> getCallInfoUseCaseProvider;

  private final Provider<GetUserCountryUseCase> getUserCountryUseCaseProvider;

  private final Provider<GetCallInfoByIdsUseCase> getCallInfoByIdsUseCaseProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<ResourcesProvider> resourcesProvider;

  /**
   * The key includes the type argument, so the graph must bind CacheManager<BalanceModel> exactly.
   * A binding for a CacheManager of another type does not satisfy it.
   */
  private final Provider<CacheManager<BalanceModel>> balanceDataCacheManagerProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<TestingPanelCacheManager> testingPanelCacheManagerProvider;

  private final Provider<ContactDataManager> contactDataManagerProvider;

  private final Provider<RatesManager> ratesManagerProvider;

  private final Provider<LibPhoneNumberManager> libPhoneNumberManagerProvider;

  private final Provider<CheckMultiZonalPricingFeatureFlagUseCase> checkMultiZonalPricingFeatureFlagUseCaseProvider;

  /**
   * Stores the providers without null checks and without calling them. A null provider only
   * surfaces as a NullPointerException when get() later dereferences it.
   */
  public CallSummaryViewModel_Factory(
      Provider<SendCallQualityRatingUseCase> sendCallQualityRatingUseCaseProvider,
      Provider<FetchRemoteConfigValuesUseCase> fetchIARValuesUseCaseProvider,
      Provider<LoadSuccessfulCallHistoryUseCase> loadSuccessfulCallHistoryUseCaseProvider,
      Provider<SaveSuccessfulCallHistoryUseCase> saveSuccessfulCallHistoryUseCaseProvider,
      Provider<ClearCallHistoryDbUseCase> clearCallHistoryDbUseCaseProvider,
      Provider<IsIAREnabledUseCase> isIAREnabledUseCaseProvider,
      Provider<GetIARCallDurationUseCase> getIARCallDurationUseCaseProvider,
      Provider<GetIARNumberOfCallsUseCase> getIARNumberOfCallsUseCaseProvider,
      Provider<GetIARNumberOfTopRatingsUseCase> getIARNumberOfTopRatingsUseCaseProvider,
      Provider<GetCallInfoUseCase> getCallInfoUseCaseProvider,
      Provider<GetUserCountryUseCase> getUserCountryUseCaseProvider,
      Provider<GetCallInfoByIdsUseCase> getCallInfoByIdsUseCaseProvider,
      Provider<Preferences> preferencesProvider, Provider<ResourcesProvider> resourcesProvider,
      Provider<CacheManager<BalanceModel>> balanceDataCacheManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<TestingPanelCacheManager> testingPanelCacheManagerProvider,
      Provider<ContactDataManager> contactDataManagerProvider,
      Provider<RatesManager> ratesManagerProvider,
      Provider<LibPhoneNumberManager> libPhoneNumberManagerProvider,
      Provider<CheckMultiZonalPricingFeatureFlagUseCase> checkMultiZonalPricingFeatureFlagUseCaseProvider) {
    // The fields are final, so after these assignments the set of providers cannot change. Every
    // later get() draws from exactly these 21 sources.
    this.sendCallQualityRatingUseCaseProvider = sendCallQualityRatingUseCaseProvider;
    this.fetchIARValuesUseCaseProvider = fetchIARValuesUseCaseProvider;
    this.loadSuccessfulCallHistoryUseCaseProvider = loadSuccessfulCallHistoryUseCaseProvider;
    this.saveSuccessfulCallHistoryUseCaseProvider = saveSuccessfulCallHistoryUseCaseProvider;
    this.clearCallHistoryDbUseCaseProvider = clearCallHistoryDbUseCaseProvider;
    this.isIAREnabledUseCaseProvider = isIAREnabledUseCaseProvider;
    this.getIARCallDurationUseCaseProvider = getIARCallDurationUseCaseProvider;
    this.getIARNumberOfCallsUseCaseProvider = getIARNumberOfCallsUseCaseProvider;
    this.getIARNumberOfTopRatingsUseCaseProvider = getIARNumberOfTopRatingsUseCaseProvider;
    this.getCallInfoUseCaseProvider = getCallInfoUseCaseProvider;
    this.getUserCountryUseCaseProvider = getUserCountryUseCaseProvider;
    this.getCallInfoByIdsUseCaseProvider = getCallInfoByIdsUseCaseProvider;
    this.preferencesProvider = preferencesProvider;
    this.resourcesProvider = resourcesProvider;
    this.balanceDataCacheManagerProvider = balanceDataCacheManagerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.testingPanelCacheManagerProvider = testingPanelCacheManagerProvider;
    this.contactDataManagerProvider = contactDataManagerProvider;
    this.ratesManagerProvider = ratesManagerProvider;
    this.libPhoneNumberManagerProvider = libPhoneNumberManagerProvider;
    this.checkMultiZonalPricingFeatureFlagUseCaseProvider = checkMultiZonalPricingFeatureFlagUseCaseProvider;
  }

  /**
   * Resolves all 21 providers in argument order, left to right as Java evaluates arguments, and
   * builds a new view model from the results. If a provider throws, the ones before it have
   * already been resolved and no view model is created. For example, a failure in
   * ratesManagerProvider comes after 18 providers have returned and before
   * libPhoneNumberManagerProvider is asked.
   */
  @Override
  public CallSummaryViewModel get() {
    // The argument order must match the newInstance parameter list. All 21 types differ, so a
    // swapped pair fails to compile unless one type is assignable to the other. Adding a
    // dependency means adding a field, a constructor and create() parameter, and a matching slot
    // here.
    return newInstance(sendCallQualityRatingUseCaseProvider.get(), fetchIARValuesUseCaseProvider.get(), loadSuccessfulCallHistoryUseCaseProvider.get(), saveSuccessfulCallHistoryUseCaseProvider.get(), clearCallHistoryDbUseCaseProvider.get(), isIAREnabledUseCaseProvider.get(), getIARCallDurationUseCaseProvider.get(), getIARNumberOfCallsUseCaseProvider.get(), getIARNumberOfTopRatingsUseCaseProvider.get(), getCallInfoUseCaseProvider.get(), getUserCountryUseCaseProvider.get(), getCallInfoByIdsUseCaseProvider.get(), preferencesProvider.get(), resourcesProvider.get(), balanceDataCacheManagerProvider.get(), analyticsManagerProvider.get(), testingPanelCacheManagerProvider.get(), contactDataManagerProvider.get(), ratesManagerProvider.get(), libPhoneNumberManagerProvider.get(), checkMultiZonalPricingFeatureFlagUseCaseProvider.get());
  }

  /**
   * Static entry point that wraps the given providers in a new factory. It adds no checks and
   * calls no provider, so any provider problem shows only on the first get().
   */
  public static CallSummaryViewModel_Factory create(
      Provider<SendCallQualityRatingUseCase> sendCallQualityRatingUseCaseProvider,
      Provider<FetchRemoteConfigValuesUseCase> fetchIARValuesUseCaseProvider,
      Provider<LoadSuccessfulCallHistoryUseCase> loadSuccessfulCallHistoryUseCaseProvider,
      Provider<SaveSuccessfulCallHistoryUseCase> saveSuccessfulCallHistoryUseCaseProvider,
      Provider<ClearCallHistoryDbUseCase> clearCallHistoryDbUseCaseProvider,
      Provider<IsIAREnabledUseCase> isIAREnabledUseCaseProvider,
      Provider<GetIARCallDurationUseCase> getIARCallDurationUseCaseProvider,
      Provider<GetIARNumberOfCallsUseCase> getIARNumberOfCallsUseCaseProvider,
      Provider<GetIARNumberOfTopRatingsUseCase> getIARNumberOfTopRatingsUseCaseProvider,
      Provider<GetCallInfoUseCase> getCallInfoUseCaseProvider,
      Provider<GetUserCountryUseCase> getUserCountryUseCaseProvider,
      Provider<GetCallInfoByIdsUseCase> getCallInfoByIdsUseCaseProvider,
      Provider<Preferences> preferencesProvider, Provider<ResourcesProvider> resourcesProvider,
      Provider<CacheManager<BalanceModel>> balanceDataCacheManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<TestingPanelCacheManager> testingPanelCacheManagerProvider,
      Provider<ContactDataManager> contactDataManagerProvider,
      Provider<RatesManager> ratesManagerProvider,
      Provider<LibPhoneNumberManager> libPhoneNumberManagerProvider,
      Provider<CheckMultiZonalPricingFeatureFlagUseCase> checkMultiZonalPricingFeatureFlagUseCaseProvider) {
    return new CallSummaryViewModel_Factory(sendCallQualityRatingUseCaseProvider, fetchIARValuesUseCaseProvider, loadSuccessfulCallHistoryUseCaseProvider, saveSuccessfulCallHistoryUseCaseProvider, clearCallHistoryDbUseCaseProvider, isIAREnabledUseCaseProvider, getIARCallDurationUseCaseProvider, getIARNumberOfCallsUseCaseProvider, getIARNumberOfTopRatingsUseCaseProvider, getCallInfoUseCaseProvider, getUserCountryUseCaseProvider, getCallInfoByIdsUseCaseProvider, preferencesProvider, resourcesProvider, balanceDataCacheManagerProvider, analyticsManagerProvider, testingPanelCacheManagerProvider, contactDataManagerProvider, ratesManagerProvider, libPhoneNumberManagerProvider, checkMultiZonalPricingFeatureFlagUseCaseProvider);
  }

  /**
   * Builds the view model straight from already resolved dependencies, bypassing the providers.
   * get() also funnels through here, so a change to the view model constructor signature needs the
   * same change in this parameter list, in the call in get(), and in the provider fields.
   */
  public static CallSummaryViewModel newInstance(
      SendCallQualityRatingUseCase sendCallQualityRatingUseCase,
      FetchRemoteConfigValuesUseCase fetchIARValuesUseCase,
      LoadSuccessfulCallHistoryUseCase loadSuccessfulCallHistoryUseCase,
      SaveSuccessfulCallHistoryUseCase saveSuccessfulCallHistoryUseCase,
      ClearCallHistoryDbUseCase clearCallHistoryDbUseCase, IsIAREnabledUseCase isIAREnabledUseCase,
      GetIARCallDurationUseCase getIARCallDurationUseCase,
      GetIARNumberOfCallsUseCase getIARNumberOfCallsUseCase,
      GetIARNumberOfTopRatingsUseCase getIARNumberOfTopRatingsUseCase,
      GetCallInfoUseCase getCallInfoUseCase, GetUserCountryUseCase getUserCountryUseCase,
      GetCallInfoByIdsUseCase getCallInfoByIdsUseCase, Preferences preferences,
      ResourcesProvider resourcesProvider, CacheManager<BalanceModel> balanceDataCacheManager,
      AnalyticsManager analyticsManager, TestingPanelCacheManager testingPanelCacheManager,
      ContactDataManager contactDataManager, RatesManager ratesManager,
      LibPhoneNumberManager libPhoneNumberManager,
      CheckMultiZonalPricingFeatureFlagUseCase checkMultiZonalPricingFeatureFlagUseCase) {
    // The arguments go to the constructor in the exact order received, so the parameter order here
    // fixes which value lands in each constructor slot.
    return new CallSummaryViewModel(sendCallQualityRatingUseCase, fetchIARValuesUseCase, loadSuccessfulCallHistoryUseCase, saveSuccessfulCallHistoryUseCase, clearCallHistoryDbUseCase, isIAREnabledUseCase, getIARCallDurationUseCase, getIARNumberOfCallsUseCase, getIARNumberOfTopRatingsUseCase, getCallInfoUseCase, getUserCountryUseCase, getCallInfoByIdsUseCase, preferences, resourcesProvider, balanceDataCacheManager, analyticsManager, testingPanelCacheManager, contactDataManager, ratesManager, libPhoneNumberManager, checkMultiZonalPricingFeatureFlagUseCase);
  }
}
