/*
 * Builds MainViewModel instances for the dependency graph from thirty-five providers. The
 * constructor, or create, only stores the providers. Each get() then pulls one value from every
 * provider in a fixed order and hands them to newInstance, which calls the MainViewModel
 * constructor by position. The constructor, create and newInstance repeat the same ordered
 * parameter list, and the argument order in get and newInstance must match MainViewModel's
 * constructor exactly. After construction the factory holds no state that changes, so one factory
 * can serve repeated get() calls.
 */
package com.norvoza.ui.main;

import com.norvoza.core.provider.NetworkProvider;
import com.norvoza.core.provider.PermissionsProvider;
import com.norvoza.core.provider.ResourcesProvider;
import com.norvoza.data.local.sharedprefs.PersistentPreferences;
import com.norvoza.data.local.sharedprefs.Preferences;
import com.norvoza.domain.features.analytics.IsCleverTapInboxEnabledUseCase;
import com.norvoza.domain.features.call.usecase.MigrateSuccessfulSummaryValuesUseCase;
import com.norvoza.domain.features.callrates.usecase.GetLocalRateByCountryUseCase;
import com.norvoza.domain.features.callsettings.usecase.CheckSettingsFeatureFlagUseCase;
import com.norvoza.domain.features.iar.usecase.GetMainScreenInitialTabIndexUseCase;
import com.norvoza.domain.features.iar.usecase.IsIAREnabledUseCase;
import com.norvoza.domain.features.iar.usecase.IsInAppMessageEnabledUseCase;
import com.norvoza.domain.features.libphonenumber.usecase.CheckPhoneNumberUseCase;
import com.norvoza.domain.features.libphonenumber.usecase.GetCountryCodeForPhoneNumberUseCase;
import com.norvoza.domain.features.user.usecase.AreShopsAvailableUseCase;
import com.norvoza.domain.features.user.usecase.CanClaimVoucherUseCase;
import com.norvoza.domain.features.user.usecase.GetInAppPurchaseIdentifierUseCase;
import com.norvoza.domain.features.user.usecase.GetUserConsentPreferencesUseCase;
import com.norvoza.domain.features.user.usecase.SyncAllRemoteConfigFlagsUseCase;
import com.norvoza.domain.features.user.usecase.UpdateUserConsentPreferencesUseCase;
import com.norvoza.domain.manager.AnalyticsManager;
import com.norvoza.domain.manager.CleverTapCRMManager;
import com.norvoza.domain.manager.ContactDataManager;
import com.norvoza.domain.manager.InternationalSmartCallManager;
import com.norvoza.domain.manager.JetpackCredentialManager;
import com.norvoza.domain.multizonal.CheckMultiZonalPricingFeatureFlagUseCase;
import com.norvoza.manager.billing.InAppPurchaseManager;
import com.norvoza.manager.deeplink.DeepLinkManager;
import com.norvoza.manager.libphonenumber.LibPhoneNumberManager;
import com.norvoza.manager.permission.CallHistoryPermissionTracker;
import com.norvoza.manager.permission.ContactsPermissionTracker;
import com.norvoza.manager.permission.DevicePhoneCallNotificationManager;
import com.norvoza.manager.permission.NotificationPermissionTracker;
import com.norvoza.webrtc.CallManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Implements Dagger's Factory contract with get() as its only instance method. Every call yields a
 * new MainViewModel because newInstance always runs the constructor. Any sharing of dependencies
 * between view models comes from how the providers themselves are bound.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class MainViewModel_Factory implements Factory<MainViewModel> {
  // Slot 1 of 35. The field holds the provider rather than the use case, so nothing is obtained
  // until get() runs. A null provider is not checked here and would only fail at that point.
  private final Provider<SyncAllRemoteConfigFlagsUseCase> syncAllRemoteConfigFlagsUseCaseProvider;

  // Slot 2, typed IsIAREnabledUseCase. Values move between the four argument lists purely by
  // position, so this must stay second in each.
  private final Provider<IsIAREnabledUseCase> getIAREnabledUseCaseProvider;

  // Slot 3, resolved on every get() right after slot 2.
  private final Provider<IsInAppMessageEnabledUseCase> isInAppMessageEnabledUseCaseProvider;

  // Slot 4, read just before slot 5 below on each get().
  private final Provider<CanClaimVoucherUseCase> canClaimVoucherUseCaseProvider;

  private final Provider<AreShopsAvailableUseCase> areShopsAvailableUseCaseProvider;

  // Slot 6. Like the others it is called on every get(), so one factory building two view models
  // asks this provider twice.
  private final Provider<MigrateSuccessfulSummaryValuesUseCase> migrateSuccessfulSummaryValuesUseCaseProvider;

  // Slot 7, typed GetMainScreenInitialTabIndexUseCase. As with slot 2, its position, not its field
  // name, decides which constructor parameter it fills.
  private final Provider<GetMainScreenInitialTabIndexUseCase> getInitialTabIndexUseCaseProvider;

  // Slot 8.
  private final Provider<JetpackCredentialManager> jetpackCredentialManagerProvider;

  // Slot 9. PersistentPreferences here and Preferences at slot 20 are separate parameters, and
  // each provider feeds only its own slot.
  private final Provider<PersistentPreferences> persistentPreferencesProvider;

  // Slot 10. This is a Dagger Provider wrapping a NetworkProvider, so get() on this field yields
  // the NetworkProvider object that the view model receives.
  private final Provider<NetworkProvider> networkProvider;

  // Slot 11.
  private final Provider<CallManager> callManagerProvider;

  // Slot 12.
  private final Provider<DeepLinkManager> deepLinkManagerProvider;

  // Slot 13.
  private final Provider<InAppPurchaseManager> inAppPurchaseManagerProvider;

  // Slots 14 and 15 read and update consent preferences through separate providers, each resolved
  // on its own per get().
  private final Provider<GetUserConsentPreferencesUseCase> getUserConsentPreferencesUseCaseProvider;

  private final Provider<UpdateUserConsentPreferencesUseCase> updateUserConsentPreferencesUseCaseProvider;

  // Slot 16.
  private final Provider<GetInAppPurchaseIdentifierUseCase> getInAppPurchaseIdentifierUseCaseProvider;

  // Slot 17. MainActivity_MembersInjector also pulls a CleverTapCRMManager from its own provider.
  // Whether the activity and this view model share one instance depends on how that binding is
  // scoped, not on this factory.
  private final Provider<CleverTapCRMManager> cleverTapCRMManagerProvider;

  // Slot 18.
  private final Provider<IsCleverTapInboxEnabledUseCase> isCleverTapInboxEnabledUseCaseProvider;

  // Slot 19. The type alone does not say which dispatcher arrives; whatever the binding supplies
  // is passed to the view model unchanged.
  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  // Slot 20, the Preferences counterpart to slot 9.
  private final Provider<Preferences> preferencesProvider;

  // Slots 21 to 23 cover the phone-number and rate use cases, resolved in the order declared here.
  private final Provider<GetCountryCodeForPhoneNumberUseCase> getCountryCodeForPhoneNumberUseCaseProvider;

  private final Provider<GetLocalRateByCountryUseCase> getLocalRateByCountryUseCaseProvider;

  private final Provider<CheckPhoneNumberUseCase> checkPhoneNumberUseCaseProvider;

  // Slots 24 and 25, the two feature-flag checks.
  private final Provider<CheckSettingsFeatureFlagUseCase> checkSettingsFeatureFlagUseCaseProvider;

  private final Provider<CheckMultiZonalPricingFeatureFlagUseCase> checkMultiZonalPricingFeatureFlagUseCaseProvider;

  // Slot 26.
  private final Provider<LibPhoneNumberManager> libPhoneNumberManagerProvider;

  // Slot 27.
  private final Provider<ContactDataManager> contactDataManagerProvider;

  // Slot 28. Like slot 10 this wraps a type that is itself a provider, and get() returns the
  // PermissionsProvider that is passed on.
  private final Provider<PermissionsProvider> permissionsProvider;

  // Slot 29.
  private final Provider<DevicePhoneCallNotificationManager> devicePhoneCallNotificationManagerProvider;

  // Slots 30 to 32 hold the three permission trackers in a row. They keep this relative order in
  // every argument list.
  private final Provider<NotificationPermissionTracker> notificationPermissionTrackerProvider;

  private final Provider<CallHistoryPermissionTracker> callHistoryPermissionTrackerProvider;

  private final Provider<ContactsPermissionTracker> contactsPermissionTrackerProvider;

  // Slot 33.
  private final Provider<AnalyticsManager> analyticsManagerProvider;

  // Slot 34.
  private final Provider<InternationalSmartCallManager> internationalSmartCallManagerProvider;

  // Slot 35, the last. As with slots 10 and 28, get() returns a ResourcesProvider, and that object
  // is what the view model receives.
  private final Provider<ResourcesProvider> resourcesProvider;

  // Stores each provider without calling get(), so building the factory creates no dependencies.
  // The parameter order here defines the slots 1 to 35 that create, get and newInstance repeat.
  public MainViewModel_Factory(
      Provider<SyncAllRemoteConfigFlagsUseCase> syncAllRemoteConfigFlagsUseCaseProvider,
      Provider<IsIAREnabledUseCase> getIAREnabledUseCaseProvider,
      Provider<IsInAppMessageEnabledUseCase> isInAppMessageEnabledUseCaseProvider,
      Provider<CanClaimVoucherUseCase> canClaimVoucherUseCaseProvider,
      Provider<AreShopsAvailableUseCase> areShopsAvailableUseCaseProvider,
      Provider<MigrateSuccessfulSummaryValuesUseCase> migrateSuccessfulSummaryValuesUseCaseProvider,
      Provider<GetMainScreenInitialTabIndexUseCase> getInitialTabIndexUseCaseProvider,
      Provider<JetpackCredentialManager> jetpackCredentialManagerProvider,
      Provider<PersistentPreferences> persistentPreferencesProvider,
      Provider<NetworkProvider> networkProvider, Provider<CallManager> callManagerProvider,
      Provider<DeepLinkManager> deepLinkManagerProvider,
      Provider<InAppPurchaseManager> inAppPurchaseManagerProvider,
      Provider<GetUserConsentPreferencesUseCase> getUserConsentPreferencesUseCaseProvider,
      Provider<UpdateUserConsentPreferencesUseCase> updateUserConsentPreferencesUseCaseProvider,
      Provider<GetInAppPurchaseIdentifierUseCase> getInAppPurchaseIdentifierUseCaseProvider,
      Provider<CleverTapCRMManager> cleverTapCRMManagerProvider,
      Provider<IsCleverTapInboxEnabledUseCase> isCleverTapInboxEnabledUseCaseProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider, Provider<Preferences> preferencesProvider,
      Provider<GetCountryCodeForPhoneNumberUseCase> getCountryCodeForPhoneNumberUseCaseProvider,
      Provider<GetLocalRateByCountryUseCase> getLocalRateByCountryUseCaseProvider,
      Provider<CheckPhoneNumberUseCase> checkPhoneNumberUseCaseProvider,
      Provider<CheckSettingsFeatureFlagUseCase> checkSettingsFeatureFlagUseCaseProvider,
      Provider<CheckMultiZonalPricingFeatureFlagUseCase> checkMultiZonalPricingFeatureFlagUseCaseProvider,
      Provider<LibPhoneNumberManager> libPhoneNumberManagerProvider,
      Provider<ContactDataManager> contactDataManagerProvider,
      Provider<PermissionsProvider> permissionsProvider,
      Provider<DevicePhoneCallNotificationManager> devicePhoneCallNotificationManagerProvider,
      Provider<NotificationPermissionTracker> notificationPermissionTrackerProvider,
      Provider<CallHistoryPermissionTracker> callHistoryPermissionTrackerProvider,
      Provider<ContactsPermissionTracker> contactsPermissionTrackerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<InternationalSmartCallManager> internationalSmartCallManagerProvider,
      Provider<ResourcesProvider> resourcesProvider) {
    // Plain field copies with no null checks; a missing provider shows up only when get() calls
    // it.
    this.syncAllRemoteConfigFlagsUseCaseProvider = syncAllRemoteConfigFlagsUseCaseProvider;
    this.getIAREnabledUseCaseProvider = getIAREnabledUseCaseProvider;
    this.isInAppMessageEnabledUseCaseProvider = isInAppMessageEnabledUseCaseProvider;
    this.canClaimVoucherUseCaseProvider = canClaimVoucherUseCaseProvider;
    this.areShopsAvailableUseCaseProvider = areShopsAvailableUseCaseProvider;
    this.migrateSuccessfulSummaryValuesUseCaseProvider = migrateSuccessfulSummaryValuesUseCaseProvider;
    this.getInitialTabIndexUseCaseProvider = getInitialTabIndexUseCaseProvider;
    this.jetpackCredentialManagerProvider = jetpackCredentialManagerProvider;
    this.persistentPreferencesProvider = persistentPreferencesProvider;
    this.networkProvider = networkProvider;
    this.callManagerProvider = callManagerProvider;
    this.deepLinkManagerProvider = deepLinkManagerProvider;
    this.inAppPurchaseManagerProvider = inAppPurchaseManagerProvider;
    this.getUserConsentPreferencesUseCaseProvider = getUserConsentPreferencesUseCaseProvider;
    this.updateUserConsentPreferencesUseCaseProvider = updateUserConsentPreferencesUseCaseProvider;
    this.getInAppPurchaseIdentifierUseCaseProvider = getInAppPurchaseIdentifierUseCaseProvider;
    this.cleverTapCRMManagerProvider = cleverTapCRMManagerProvider;
    this.isCleverTapInboxEnabledUseCaseProvider = isCleverTapInboxEnabledUseCaseProvider;
    // The dispatcher provider is stored like any other; nothing here picks or changes the
    // dispatcher.
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.preferencesProvider = preferencesProvider;
    this.getCountryCodeForPhoneNumberUseCaseProvider = getCountryCodeForPhoneNumberUseCaseProvider;
    this.getLocalRateByCountryUseCaseProvider = getLocalRateByCountryUseCaseProvider;
    this.checkPhoneNumberUseCaseProvider = checkPhoneNumberUseCaseProvider;
    this.checkSettingsFeatureFlagUseCaseProvider = checkSettingsFeatureFlagUseCaseProvider;
    this.checkMultiZonalPricingFeatureFlagUseCaseProvider = checkMultiZonalPricingFeatureFlagUseCaseProvider;
    this.libPhoneNumberManagerProvider = libPhoneNumberManagerProvider;
    this.contactDataManagerProvider = contactDataManagerProvider;
    this.permissionsProvider = permissionsProvider;
    this.devicePhoneCallNotificationManagerProvider = devicePhoneCallNotificationManagerProvider;
    this.notificationPermissionTrackerProvider = notificationPermissionTrackerProvider;
    this.callHistoryPermissionTrackerProvider = callHistoryPermissionTrackerProvider;
    this.contactsPermissionTrackerProvider = contactsPermissionTrackerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.internationalSmartCallManagerProvider = internationalSmartCallManagerProvider;
    // Last assignment. Once it runs, every field is final and set, so the factory never changes
    // again.
    this.resourcesProvider = resourcesProvider;
  }

  // Java evaluates the arguments left to right, so the 35 providers are called in slot order
  // before the view model is built. If one throws, the later providers are not called and no view
  // model is made.
  @Override
  public MainViewModel get() {
    // Example: networkProvider.get() is newInstance's 10th argument, which becomes MainViewModel's
    // 10th constructor parameter. A call placed in the wrong spot would hand its value to a
    // different parameter, or fail to compile where the types differ.
    return newInstance(syncAllRemoteConfigFlagsUseCaseProvider.get(), getIAREnabledUseCaseProvider.get(), isInAppMessageEnabledUseCaseProvider.get(), canClaimVoucherUseCaseProvider.get(), areShopsAvailableUseCaseProvider.get(), migrateSuccessfulSummaryValuesUseCaseProvider.get(), getInitialTabIndexUseCaseProvider.get(), jetpackCredentialManagerProvider.get(), persistentPreferencesProvider.get(), networkProvider.get(), callManagerProvider.get(), deepLinkManagerProvider.get(), inAppPurchaseManagerProvider.get(), getUserConsentPreferencesUseCaseProvider.get(), updateUserConsentPreferencesUseCaseProvider.get(), getInAppPurchaseIdentifierUseCaseProvider.get(), cleverTapCRMManagerProvider.get(), isCleverTapInboxEnabledUseCaseProvider.get(), ioDispatcherProvider.get(), preferencesProvider.get(), getCountryCodeForPhoneNumberUseCaseProvider.get(), getLocalRateByCountryUseCaseProvider.get(), checkPhoneNumberUseCaseProvider.get(), checkSettingsFeatureFlagUseCaseProvider.get(), checkMultiZonalPricingFeatureFlagUseCaseProvider.get(), libPhoneNumberManagerProvider.get(), contactDataManagerProvider.get(), permissionsProvider.get(), devicePhoneCallNotificationManagerProvider.get(), notificationPermissionTrackerProvider.get(), callHistoryPermissionTrackerProvider.get(), contactsPermissionTrackerProvider.get(), analyticsManagerProvider.get(), internationalSmartCallManagerProvider.get(), resourcesProvider.get());
  }

  // Static entry that returns a new factory over the same providers, in the constructor's order.
  // It adds nothing beyond calling the constructor.
  public static MainViewModel_Factory create(
      Provider<SyncAllRemoteConfigFlagsUseCase> syncAllRemoteConfigFlagsUseCaseProvider,
      Provider<IsIAREnabledUseCase> getIAREnabledUseCaseProvider,
      Provider<IsInAppMessageEnabledUseCase> isInAppMessageEnabledUseCaseProvider,
      Provider<CanClaimVoucherUseCase> canClaimVoucherUseCaseProvider,
      Provider<AreShopsAvailableUseCase> areShopsAvailableUseCaseProvider,
      Provider<MigrateSuccessfulSummaryValuesUseCase> migrateSuccessfulSummaryValuesUseCaseProvider,
      Provider<GetMainScreenInitialTabIndexUseCase> getInitialTabIndexUseCaseProvider,
      Provider<JetpackCredentialManager> jetpackCredentialManagerProvider,
      Provider<PersistentPreferences> persistentPreferencesProvider,
      Provider<NetworkProvider> networkProvider, Provider<CallManager> callManagerProvider,
      Provider<DeepLinkManager> deepLinkManagerProvider,
      Provider<InAppPurchaseManager> inAppPurchaseManagerProvider,
      Provider<GetUserConsentPreferencesUseCase> getUserConsentPreferencesUseCaseProvider,
      Provider<UpdateUserConsentPreferencesUseCase> updateUserConsentPreferencesUseCaseProvider,
      Provider<GetInAppPurchaseIdentifierUseCase> getInAppPurchaseIdentifierUseCaseProvider,
      Provider<CleverTapCRMManager> cleverTapCRMManagerProvider,
      Provider<IsCleverTapInboxEnabledUseCase> isCleverTapInboxEnabledUseCaseProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider, Provider<Preferences> preferencesProvider,
      Provider<GetCountryCodeForPhoneNumberUseCase> getCountryCodeForPhoneNumberUseCaseProvider,
      Provider<GetLocalRateByCountryUseCase> getLocalRateByCountryUseCaseProvider,
      Provider<CheckPhoneNumberUseCase> checkPhoneNumberUseCaseProvider,
      Provider<CheckSettingsFeatureFlagUseCase> checkSettingsFeatureFlagUseCaseProvider,
      Provider<CheckMultiZonalPricingFeatureFlagUseCase> checkMultiZonalPricingFeatureFlagUseCaseProvider,
      Provider<LibPhoneNumberManager> libPhoneNumberManagerProvider,
      Provider<ContactDataManager> contactDataManagerProvider,
      Provider<PermissionsProvider> permissionsProvider,
      Provider<DevicePhoneCallNotificationManager> devicePhoneCallNotificationManagerProvider,
      Provider<NotificationPermissionTracker> notificationPermissionTrackerProvider,
      Provider<CallHistoryPermissionTracker> callHistoryPermissionTrackerProvider,
      Provider<ContactsPermissionTracker> contactsPermissionTrackerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<InternationalSmartCallManager> internationalSmartCallManagerProvider,
      Provider<ResourcesProvider> resourcesProvider) {
    // Each call makes a separate factory. Two factories made from the same providers still share
    // those providers, and so share whatever those providers return.
    return new MainViewModel_Factory(syncAllRemoteConfigFlagsUseCaseProvider, getIAREnabledUseCaseProvider, isInAppMessageEnabledUseCaseProvider, canClaimVoucherUseCaseProvider, areShopsAvailableUseCaseProvider, migrateSuccessfulSummaryValuesUseCaseProvider, getInitialTabIndexUseCaseProvider, jetpackCredentialManagerProvider, persistentPreferencesProvider, networkProvider, callManagerProvider, deepLinkManagerProvider, inAppPurchaseManagerProvider, getUserConsentPreferencesUseCaseProvider, updateUserConsentPreferencesUseCaseProvider, getInAppPurchaseIdentifierUseCaseProvider, cleverTapCRMManagerProvider, isCleverTapInboxEnabledUseCaseProvider, ioDispatcherProvider, preferencesProvider, getCountryCodeForPhoneNumberUseCaseProvider, getLocalRateByCountryUseCaseProvider, checkPhoneNumberUseCaseProvider, checkSettingsFeatureFlagUseCaseProvider, checkMultiZonalPricingFeatureFlagUseCaseProvider, libPhoneNumberManagerProvider, contactDataManagerProvider, permissionsProvider, devicePhoneCallNotificationManagerProvider, notificationPermissionTrackerProvider, callHistoryPermissionTrackerProvider, contactsPermissionTrackerProvider, analyticsManagerProvider, internationalSmartCallManagerProvider, resourcesProvider);
  }

  // Builds a view model from dependencies that are already resolved, bypassing the providers.
  // Callable without a factory instance; values pass through unchanged with no null checks.
  public static MainViewModel newInstance(SyncAllRemoteConfigFlagsUseCase syncAllRemoteConfigFlagsUseCase,
      IsIAREnabledUseCase getIAREnabledUseCase,
      IsInAppMessageEnabledUseCase isInAppMessageEnabledUseCase,
      CanClaimVoucherUseCase canClaimVoucherUseCase,
      AreShopsAvailableUseCase areShopsAvailableUseCase,
      MigrateSuccessfulSummaryValuesUseCase migrateSuccessfulSummaryValuesUseCase,
      GetMainScreenInitialTabIndexUseCase getInitialTabIndexUseCase,
      JetpackCredentialManager jetpackCredentialManager,
      PersistentPreferences persistentPreferences, NetworkProvider networkProvider,
      CallManager callManager, DeepLinkManager deepLinkManager,
      InAppPurchaseManager inAppPurchaseManager,
      GetUserConsentPreferencesUseCase getUserConsentPreferencesUseCase,
      UpdateUserConsentPreferencesUseCase updateUserConsentPreferencesUseCase,
      GetInAppPurchaseIdentifierUseCase getInAppPurchaseIdentifierUseCase,
      CleverTapCRMManager cleverTapCRMManager,
      IsCleverTapInboxEnabledUseCase isCleverTapInboxEnabledUseCase,
      CoroutineDispatcher ioDispatcher, Preferences preferences,
      GetCountryCodeForPhoneNumberUseCase getCountryCodeForPhoneNumberUseCase,
      GetLocalRateByCountryUseCase getLocalRateByCountryUseCase,
      CheckPhoneNumberUseCase checkPhoneNumberUseCase,
      CheckSettingsFeatureFlagUseCase checkSettingsFeatureFlagUseCase,
      CheckMultiZonalPricingFeatureFlagUseCase checkMultiZonalPricingFeatureFlagUseCase,
      LibPhoneNumberManager libPhoneNumberManager, ContactDataManager contactDataManager,
      PermissionsProvider permissionsProvider,
      DevicePhoneCallNotificationManager devicePhoneCallNotificationManager,
      NotificationPermissionTracker notificationPermissionTracker,
      CallHistoryPermissionTracker callHistoryPermissionTracker,
      ContactsPermissionTracker contactsPermissionTracker, AnalyticsManager analyticsManager,
      InternationalSmartCallManager internationalSmartCallManager, ResourcesProvider resourcesProvider) {
    // The argument order must match MainViewModel's constructor parameter by parameter. For
    // example, ioDispatcher is 19th and preferences 20th in both lists.
    return new MainViewModel(syncAllRemoteConfigFlagsUseCase, getIAREnabledUseCase, isInAppMessageEnabledUseCase, canClaimVoucherUseCase, areShopsAvailableUseCase, migrateSuccessfulSummaryValuesUseCase, getInitialTabIndexUseCase, jetpackCredentialManager, persistentPreferences, networkProvider, callManager, deepLinkManager, inAppPurchaseManager, getUserConsentPreferencesUseCase, updateUserConsentPreferencesUseCase, getInAppPurchaseIdentifierUseCase, cleverTapCRMManager, isCleverTapInboxEnabledUseCase, ioDispatcher, preferences, getCountryCodeForPhoneNumberUseCase, getLocalRateByCountryUseCase, checkPhoneNumberUseCase, checkSettingsFeatureFlagUseCase, checkMultiZonalPricingFeatureFlagUseCase, libPhoneNumberManager, contactDataManager, permissionsProvider, devicePhoneCallNotificationManager, notificationPermissionTracker, callHistoryPermissionTracker, contactsPermissionTracker, analyticsManager, internationalSmartCallManager, resourcesProvider);
  }
}
