/*
 * Builds HomeViewModel instances on demand. The constructor only stores twenty-seven Providers.
 * get() asks each one for a value, left to right, and hands the results to newInstance, which
 * calls the HomeViewModel constructor in the same order. create is the constructor as a static
 * call, and newInstance lets code that already holds the dependencies build a view model with no
 * providers at all. The providers are the only state, so every get() returns a new HomeViewModel
 * and nothing is cached between calls.
 */
package com.norvoza.ui.home;

import com.norvoza.core.provider.PermissionsProvider;
import com.norvoza.core.provider.ResourcesProvider;
import com.norvoza.data.local.sharedprefs.Preferences;
import com.norvoza.domain.features.analytics.IsCleverTapInboxEnabledUseCase;
import com.norvoza.domain.features.dailynews.usecase.CheckDailyNewsFeatureFlagUseCase;
import com.norvoza.domain.features.dailynews.usecase.GetDailyNewsUseCase;
import com.norvoza.domain.features.home.usecase.CheckInternationalSmartCallOnHomeUseCase;
import com.norvoza.domain.features.home.usecase.CheckReferralCodeOnHomeFlagUseCase;
import com.norvoza.domain.features.home.usecase.CheckSmartCallFeatureFlagUseCase;
import com.norvoza.domain.features.home.usecase.GetFrequentsCountOnHomeUseCase;
import com.norvoza.domain.features.iar.usecase.CheckNationalFrequentsFlagUseCase;
import com.norvoza.domain.features.marketplace.CheckMarketplaceFeatureFlagUseCase;
import com.norvoza.domain.features.purchase.model.BalanceModel;
import com.norvoza.domain.features.user.model.UserModel;
import com.norvoza.domain.features.user.usecase.GetFrequentCallsPermissionsFlagUseCase;
import com.norvoza.domain.features.user.usecase.GetPromotionsUseCase;
import com.norvoza.domain.features.user.usecase.GetUserCountryUseCase;
import com.norvoza.domain.features.user.usecase.UpdateCallLogPermissionsFlagUseCase;
import com.norvoza.domain.manager.AnalyticsManager;
import com.norvoza.domain.manager.CacheManager;
import com.norvoza.domain.manager.CallHistoryDataManager;
import com.norvoza.domain.manager.CleverTapCRMManager;
import com.norvoza.domain.manager.ContactsPermissionManager;
import com.norvoza.domain.manager.FrequentCallContactManager;
import com.norvoza.domain.manager.InternationalSmartCallManager;
import com.norvoza.domain.manager.NotificationPermissionManager;
import com.norvoza.domain.manager.PstnSessionManager;
import com.norvoza.domain.multizonal.CheckMultiZonalPricingFeatureFlagUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * As a Dagger Factory this is also a Provider of HomeViewModel, so any binding that needs the view
 * model can call get() on it. The parameter order shared by the constructor, create, get and
 * newInstance must stay the same in all four places.
 */
public final class HomeViewModel_Factory implements Factory<HomeViewModel> {
  /**
   * Holds a provider rather than an instance, so the use case is not resolved until get() runs,
   * and it is resolved again on every get().
   */
  private final Provider<GetUserCountryUseCase> getUserCountryUseCaseProvider;

  private final Provider<GetFrequentCallsPermissionsFlagUseCase> getFrequentCallsPermissionsFlagUseCaseProvider;

  /**
   * The field name does not follow its type, UpdateCallLogPermissionsFlagUseCase, so search by the
   * type when tracing where this dependency comes from.
   */
  private final Provider<UpdateCallLogPermissionsFlagUseCase> updateFrequentCallsPermissionsFlagUseCaseProvider;

  private final Provider<CheckNationalFrequentsFlagUseCase> checkNationalFrequentsFlagUseCaseProvider;

  private final Provider<CheckReferralCodeOnHomeFlagUseCase> checkReferralCodeOnHomeFlagUseCaseProvider;

  private final Provider<CheckInternationalSmartCallOnHomeUseCase> checkInternationalSmartCallOnHomeUseCaseProvider;

  private final Provider<CheckMultiZonalPricingFeatureFlagUseCase> checkMultiZonalPricingFeatureFlagUseCaseProvider;

  private final Provider<GetFrequentsCountOnHomeUseCase> getFrequentsCountOnHomeUseCaseProvider;

  private final Provider<GetPromotionsUseCase> getPromotionsUseCaseProvider;

  private final Provider<GetDailyNewsUseCase> getDailyNewsUseCaseProvider;

  private final Provider<CheckDailyNewsFeatureFlagUseCase> checkDailyNewsFeatureFlagUseCaseProvider;

  private final Provider<CheckMarketplaceFeatureFlagUseCase> checkMarketplaceFeatureFlagUseCaseProvider;

  private final Provider<IsCleverTapInboxEnabledUseCase> isCleverTapInboxEnabledUseCaseProvider;

  /**
   * This is the last use case provider. The fields after it hold caches, preferences, managers and
   * platform helpers, and that grouping is repeated in every parameter list below.
   */
  private final Provider<CheckSmartCallFeatureFlagUseCase> checkSmartCallFeatureFlagUseCaseProvider;

  /**
   * Wraps a ResourcesProvider in a Provider, so resourcesProvider.get() yields the
   * ResourcesProvider object handed to the view model, not any resource value.
   */
  private final Provider<ResourcesProvider> resourcesProvider;

  /**
   * This field and the next share the raw CacheManager type and differ only in the type argument,
   * UserModel or BalanceModel. Dagger keys bindings by the full parameterized type, so each gets
   * its own binding, and passing one where the other is expected does not compile.
   */
  private final Provider<CacheManager<UserModel>> userDataCacheManagerProvider;

  private final Provider<CacheManager<BalanceModel>> balanceDataCacheManagerProvider;

  /**
   * Preferences comes through a Provider like every other dependency, so whether each view model
   * gets its own Preferences depends only on how Preferences is bound.
   */
  private final Provider<Preferences> preferencesProvider;

  private final Provider<CallHistoryDataManager> callHistoryDataManagerProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  /**
   * Like resourcesProvider, the name leaves out the outer Provider: get() returns the
   * PermissionsProvider itself.
   */
  private final Provider<PermissionsProvider> permissionsProvider;

  private final Provider<FrequentCallContactManager> frequentCallContactManagerProvider;

  private final Provider<CleverTapCRMManager> cleverTapCRMManagerProvider;

  /**
   * The notification and contacts permission managers are dependencies separate from
   * permissionsProvider, and the view model receives all three.
   */
  private final Provider<NotificationPermissionManager> notificationPermissionManagerProvider;

  private final Provider<ContactsPermissionManager> contactsPermissionManagerProvider;

  private final Provider<InternationalSmartCallManager> internationalSmartCallManagerProvider;

  /**
   * This is the last of the twenty-seven. A dependency added after it must also be added at the
   * end of the constructor, create, get and newInstance, or the order will no longer match
   * HomeViewModel's constructor.
   */
  private final Provider<PstnSessionManager> pstnSessionManagerProvider;

  /**
   * Only stores references and calls no provider, so building the factory never resolves a
   * dependency. There are no null checks, so a null provider is accepted here and fails with a
   * NullPointerException only when get() first calls it.
   */
  public HomeViewModel_Factory(
      Provider<GetUserCountryUseCase> getUserCountryUseCaseProvider,
      Provider<GetFrequentCallsPermissionsFlagUseCase> getFrequentCallsPermissionsFlagUseCaseProvider,
      Provider<UpdateCallLogPermissionsFlagUseCase> updateFrequentCallsPermissionsFlagUseCaseProvider,
      Provider<CheckNationalFrequentsFlagUseCase> checkNationalFrequentsFlagUseCaseProvider,
      Provider<CheckReferralCodeOnHomeFlagUseCase> checkReferralCodeOnHomeFlagUseCaseProvider,
      Provider<CheckInternationalSmartCallOnHomeUseCase> checkInternationalSmartCallOnHomeUseCaseProvider,
      Provider<CheckMultiZonalPricingFeatureFlagUseCase> checkMultiZonalPricingFeatureFlagUseCaseProvider,
      Provider<GetFrequentsCountOnHomeUseCase> getFrequentsCountOnHomeUseCaseProvider,
      Provider<GetPromotionsUseCase> getPromotionsUseCaseProvider,
      Provider<GetDailyNewsUseCase> getDailyNewsUseCaseProvider,
      Provider<CheckDailyNewsFeatureFlagUseCase> checkDailyNewsFeatureFlagUseCaseProvider,
      Provider<CheckMarketplaceFeatureFlagUseCase> checkMarketplaceFeatureFlagUseCaseProvider,
      Provider<IsCleverTapInboxEnabledUseCase> isCleverTapInboxEnabledUseCaseProvider,
      Provider<CheckSmartCallFeatureFlagUseCase> checkSmartCallFeatureFlagUseCaseProvider,
      Provider<ResourcesProvider> resourcesProvider,
      Provider<CacheManager<UserModel>> userDataCacheManagerProvider,
      Provider<CacheManager<BalanceModel>> balanceDataCacheManagerProvider,
      Provider<Preferences> preferencesProvider,
      Provider<CallHistoryDataManager> callHistoryDataManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<PermissionsProvider> permissionsProvider,
      Provider<FrequentCallContactManager> frequentCallContactManagerProvider,
      Provider<CleverTapCRMManager> cleverTapCRMManagerProvider,
      Provider<NotificationPermissionManager> notificationPermissionManagerProvider,
      Provider<ContactsPermissionManager> contactsPermissionManagerProvider,
      Provider<InternationalSmartCallManager> internationalSmartCallManagerProvider,
      Provider<PstnSessionManager> pstnSessionManagerProvider) {
    // Every field has a distinct type, so assigning a parameter to the wrong field fails to
    // compile instead of wiring the wrong dependency.
    this.getUserCountryUseCaseProvider = getUserCountryUseCaseProvider;
    this.getFrequentCallsPermissionsFlagUseCaseProvider = getFrequentCallsPermissionsFlagUseCaseProvider;
    this.updateFrequentCallsPermissionsFlagUseCaseProvider = updateFrequentCallsPermissionsFlagUseCaseProvider;
    this.checkNationalFrequentsFlagUseCaseProvider = checkNationalFrequentsFlagUseCaseProvider;
    this.checkReferralCodeOnHomeFlagUseCaseProvider = checkReferralCodeOnHomeFlagUseCaseProvider;
    this.checkInternationalSmartCallOnHomeUseCaseProvider = checkInternationalSmartCallOnHomeUseCaseProvider;
    this.checkMultiZonalPricingFeatureFlagUseCaseProvider = checkMultiZonalPricingFeatureFlagUseCaseProvider;
    this.getFrequentsCountOnHomeUseCaseProvider = getFrequentsCountOnHomeUseCaseProvider;
    this.getPromotionsUseCaseProvider = getPromotionsUseCaseProvider;
    this.getDailyNewsUseCaseProvider = getDailyNewsUseCaseProvider;
    // The assignments touch independent fields, so their order has no effect on behaviour.
    this.checkDailyNewsFeatureFlagUseCaseProvider = checkDailyNewsFeatureFlagUseCaseProvider;
    this.checkMarketplaceFeatureFlagUseCaseProvider = checkMarketplaceFeatureFlagUseCaseProvider;
    this.isCleverTapInboxEnabledUseCaseProvider = isCleverTapInboxEnabledUseCaseProvider;
    this.checkSmartCallFeatureFlagUseCaseProvider = checkSmartCallFeatureFlagUseCaseProvider;
    this.resourcesProvider = resourcesProvider;
    this.userDataCacheManagerProvider = userDataCacheManagerProvider;
    this.balanceDataCacheManagerProvider = balanceDataCacheManagerProvider;
    this.preferencesProvider = preferencesProvider;
    this.callHistoryDataManagerProvider = callHistoryDataManagerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.permissionsProvider = permissionsProvider;
    this.frequentCallContactManagerProvider = frequentCallContactManagerProvider;
    this.cleverTapCRMManagerProvider = cleverTapCRMManagerProvider;
    this.notificationPermissionManagerProvider = notificationPermissionManagerProvider;
    this.contactsPermissionManagerProvider = contactsPermissionManagerProvider;
    this.internationalSmartCallManagerProvider = internationalSmartCallManagerProvider;
    // The constructor has no further setup, so get() can be called as soon as it returns.
    this.pstnSessionManagerProvider = pstnSessionManagerProvider;
  }

  /**
   * Runs each time a HomeViewModel is requested. Java evaluates the arguments below from left to
   * right, so the providers are asked in field order. If one throws, the ones after it are never
   * asked and no view model is built. Any scoping belongs to the providers or the caller, since
   * this method keeps nothing.
   */
  @Override
  public HomeViewModel get() {
    // Example: if preferencesProvider.get(), the eighteenth argument, throws, the seventeen
    // providers before it have already run, the nine after it have not, and the exception
    // propagates out of get().
    return newInstance(getUserCountryUseCaseProvider.get(), getFrequentCallsPermissionsFlagUseCaseProvider.get(), updateFrequentCallsPermissionsFlagUseCaseProvider.get(), checkNationalFrequentsFlagUseCaseProvider.get(), checkReferralCodeOnHomeFlagUseCaseProvider.get(), checkInternationalSmartCallOnHomeUseCaseProvider.get(), checkMultiZonalPricingFeatureFlagUseCaseProvider.get(), getFrequentsCountOnHomeUseCaseProvider.get(), getPromotionsUseCaseProvider.get(), getDailyNewsUseCaseProvider.get(), checkDailyNewsFeatureFlagUseCaseProvider.get(), checkMarketplaceFeatureFlagUseCaseProvider.get(), isCleverTapInboxEnabledUseCaseProvider.get(), checkSmartCallFeatureFlagUseCaseProvider.get(), resourcesProvider.get(), userDataCacheManagerProvider.get(), balanceDataCacheManagerProvider.get(), preferencesProvider.get(), callHistoryDataManagerProvider.get(), analyticsManagerProvider.get(), permissionsProvider.get(), frequentCallContactManagerProvider.get(), cleverTapCRMManagerProvider.get(), notificationPermissionManagerProvider.get(), contactsPermissionManagerProvider.get(), internationalSmartCallManagerProvider.get(), pstnSessionManagerProvider.get());
  }

  /**
   * Does the same as the constructor and returns a new factory on each call. Two calls with the
   * same providers give two separate factories that resolve the same dependencies.
   */
  public static HomeViewModel_Factory create(
      Provider<GetUserCountryUseCase> getUserCountryUseCaseProvider,
      Provider<GetFrequentCallsPermissionsFlagUseCase> getFrequentCallsPermissionsFlagUseCaseProvider,
      Provider<UpdateCallLogPermissionsFlagUseCase> updateFrequentCallsPermissionsFlagUseCaseProvider,
      Provider<CheckNationalFrequentsFlagUseCase> checkNationalFrequentsFlagUseCaseProvider,
      Provider<CheckReferralCodeOnHomeFlagUseCase> checkReferralCodeOnHomeFlagUseCaseProvider,
      Provider<CheckInternationalSmartCallOnHomeUseCase> checkInternationalSmartCallOnHomeUseCaseProvider,
      Provider<CheckMultiZonalPricingFeatureFlagUseCase> checkMultiZonalPricingFeatureFlagUseCaseProvider,
      Provider<GetFrequentsCountOnHomeUseCase> getFrequentsCountOnHomeUseCaseProvider,
      Provider<GetPromotionsUseCase> getPromotionsUseCaseProvider,
      Provider<GetDailyNewsUseCase> getDailyNewsUseCaseProvider,
      Provider<CheckDailyNewsFeatureFlagUseCase> checkDailyNewsFeatureFlagUseCaseProvider,
      Provider<CheckMarketplaceFeatureFlagUseCase> checkMarketplaceFeatureFlagUseCaseProvider,
      Provider<IsCleverTapInboxEnabledUseCase> isCleverTapInboxEnabledUseCaseProvider,
      Provider<CheckSmartCallFeatureFlagUseCase> checkSmartCallFeatureFlagUseCaseProvider,
      Provider<ResourcesProvider> resourcesProvider,
      Provider<CacheManager<UserModel>> userDataCacheManagerProvider,
      Provider<CacheManager<BalanceModel>> balanceDataCacheManagerProvider,
      Provider<Preferences> preferencesProvider,
      Provider<CallHistoryDataManager> callHistoryDataManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<PermissionsProvider> permissionsProvider,
      Provider<FrequentCallContactManager> frequentCallContactManagerProvider,
      Provider<CleverTapCRMManager> cleverTapCRMManagerProvider,
      Provider<NotificationPermissionManager> notificationPermissionManagerProvider,
      Provider<ContactsPermissionManager> contactsPermissionManagerProvider,
      Provider<InternationalSmartCallManager> internationalSmartCallManagerProvider,
      Provider<PstnSessionManager> pstnSessionManagerProvider) {
    // Forwards the providers in the constructor's parameter order. Because all twenty-seven types
    // differ, the compiler catches any reordering.
    return new HomeViewModel_Factory(getUserCountryUseCaseProvider, getFrequentCallsPermissionsFlagUseCaseProvider, updateFrequentCallsPermissionsFlagUseCaseProvider, checkNationalFrequentsFlagUseCaseProvider, checkReferralCodeOnHomeFlagUseCaseProvider, checkInternationalSmartCallOnHomeUseCaseProvider, checkMultiZonalPricingFeatureFlagUseCaseProvider, getFrequentsCountOnHomeUseCaseProvider, getPromotionsUseCaseProvider, getDailyNewsUseCaseProvider, checkDailyNewsFeatureFlagUseCaseProvider, checkMarketplaceFeatureFlagUseCaseProvider, isCleverTapInboxEnabledUseCaseProvider, checkSmartCallFeatureFlagUseCaseProvider, resourcesProvider, userDataCacheManagerProvider, balanceDataCacheManagerProvider, preferencesProvider, callHistoryDataManagerProvider, analyticsManagerProvider, permissionsProvider, frequentCallContactManagerProvider, cleverTapCRMManagerProvider, notificationPermissionManagerProvider, contactsPermissionManagerProvider, internationalSmartCallManagerProvider, pstnSessionManagerProvider);
  }

  /**
   * Takes resolved objects instead of providers, so it can build a HomeViewModel outside the
   * injection graph, for example from hand-made instances. get() delegates here after resolving
   * each provider.
   */
  public static HomeViewModel newInstance(GetUserCountryUseCase getUserCountryUseCase,
      GetFrequentCallsPermissionsFlagUseCase getFrequentCallsPermissionsFlagUseCase,
      UpdateCallLogPermissionsFlagUseCase updateFrequentCallsPermissionsFlagUseCase,
      CheckNationalFrequentsFlagUseCase checkNationalFrequentsFlagUseCase,
      CheckReferralCodeOnHomeFlagUseCase checkReferralCodeOnHomeFlagUseCase,
      CheckInternationalSmartCallOnHomeUseCase checkInternationalSmartCallOnHomeUseCase,
      CheckMultiZonalPricingFeatureFlagUseCase checkMultiZonalPricingFeatureFlagUseCase,
      GetFrequentsCountOnHomeUseCase getFrequentsCountOnHomeUseCase,
      GetPromotionsUseCase getPromotionsUseCase, GetDailyNewsUseCase getDailyNewsUseCase,
      CheckDailyNewsFeatureFlagUseCase checkDailyNewsFeatureFlagUseCase,
      CheckMarketplaceFeatureFlagUseCase checkMarketplaceFeatureFlagUseCase,
      IsCleverTapInboxEnabledUseCase isCleverTapInboxEnabledUseCase,
      CheckSmartCallFeatureFlagUseCase checkSmartCallFeatureFlagUseCase,
      ResourcesProvider resourcesProvider, CacheManager<UserModel> userDataCacheManager,
      CacheManager<BalanceModel> balanceDataCacheManager, Preferences preferences,
      CallHistoryDataManager callHistoryDataManager, AnalyticsManager analyticsManager,
      PermissionsProvider permissionsProvider,
      FrequentCallContactManager frequentCallContactManager,
      CleverTapCRMManager cleverTapCRMManager, NotificationPermissionManager notificationPermissionManager,
      ContactsPermissionManager contactsPermissionManager,
      InternationalSmartCallManager internationalSmartCallManager,
      PstnSessionManager pstnSessionManager) {
    // Passes every argument straight to the HomeViewModel constructor in the same order with no
    // checks, so a null argument reaches the view model as it is. A new view model is returned on
    // each call.
    return new HomeViewModel(getUserCountryUseCase, getFrequentCallsPermissionsFlagUseCase, updateFrequentCallsPermissionsFlagUseCase, checkNationalFrequentsFlagUseCase, checkReferralCodeOnHomeFlagUseCase, checkInternationalSmartCallOnHomeUseCase, checkMultiZonalPricingFeatureFlagUseCase, getFrequentsCountOnHomeUseCase, getPromotionsUseCase, getDailyNewsUseCase, checkDailyNewsFeatureFlagUseCase, checkMarketplaceFeatureFlagUseCase, isCleverTapInboxEnabledUseCase, checkSmartCallFeatureFlagUseCase, resourcesProvider, userDataCacheManager, balanceDataCacheManager, preferences, callHistoryDataManager, analyticsManager, permissionsProvider, frequentCallContactManager, cleverTapCRMManager, notificationPermissionManager, contactsPermissionManager, internationalSmartCallManager, pstnSessionManager);
  }
}
