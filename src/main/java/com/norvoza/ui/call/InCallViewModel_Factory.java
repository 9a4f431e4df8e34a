/*
 * Supplies InCallViewModel instances to Dagger from seventeen dependencies, among them network,
 * resources, Bluetooth, contacts, user, analytics, phone-number, call and cache services.
 * Construction happens in two stages: the constructor or create() only stores one provider per
 * dependency, and get() later resolves all seventeen and hands them to newInstance, which invokes
 * the InCallViewModel constructor. The providers are the only state, and nothing is cached, so
 * each get() returns a distinct view model. The argument order in get(), newInstance and the
 * InCallViewModel constructor must stay aligned, since every value is passed by position.
 */
package com.norvoza.ui.call;

import com.norvoza.core.provider.NetworkProvider;
import com.norvoza.core.provider.PermissionsProvider;
import com.norvoza.core.provider.ResourcesProvider;
import com.norvoza.data.local.sharedprefs.InjectedPreferences;
import com.norvoza.data.local.sharedprefs.Preferences;
import com.norvoza.domain.features.iar.usecase.IsInAppMessageEnabledUseCase;
import com.norvoza.domain.features.marketplace.CheckMarketplaceFeatureFlagUseCase;
import com.norvoza.domain.features.user.model.UserModel;
import com.norvoza.domain.features.user.usecase.LogoutUserUseCase;
import com.norvoza.domain.manager.ActivityLifecycleManager;
import com.norvoza.domain.manager.AnalyticsManager;
import com.norvoza.domain.manager.BluetoothAdapterWrapper;
import com.norvoza.domain.manager.CacheManager;
import com.norvoza.domain.manager.ContactDataManager;
import com.norvoza.domain.manager.TestingPanelCacheManager;
import com.norvoza.manager.libphonenumber.LibPhoneNumberManager;
import com.norvoza.manager.user.UserManager;
import com.norvoza.webrtc.CallManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * As a Factory, this class is itself a provider, so other bindings can depend on InCallViewModel
 * through it without knowing its seventeen inputs.
 */
public final class InCallViewModel_Factory implements Factory<InCallViewModel> {
  /**
   * Each field keeps a provider, not a value, so building the factory creates no dependency;
   * resolution waits until get() runs.
   */
  private final Provider<InjectedPreferences> injectedPreferencesProvider;

  private final Provider<NetworkProvider> networkProvider;

  private final Provider<ResourcesProvider> resourcesProvider;

  private final Provider<BluetoothAdapterWrapper> bluetoothAdapterWrapperProvider;

  private final Provider<ContactDataManager> contactDataManagerProvider;

  /**
   * UserManager_Factory.get() constructs a new UserManager on every call. If this provider is that
   * factory unwrapped, each view model gets its own UserManager, and sharing one needs a provider
   * that caches.
   */
  private final Provider<UserManager> userManagerProvider;

  private final Provider<IsInAppMessageEnabledUseCase> isInAppMessageEnabledUseCaseProvider;

  private final Provider<LogoutUserUseCase> logoutUserUseCaseProvider;

  private final Provider<PermissionsProvider> permissionsProvider;

  private final Provider<ActivityLifecycleManager> activityLifecycleManagerProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  /**
   * Preferences and InjectedPreferences are separate types with separate providers, so the view
   * model receives both even though both come from the sharedprefs package.
   */
  private final Provider<Preferences> preferencesProvider;

  private final Provider<LibPhoneNumberManager> libPhoneNumberManagerProvider;

  private final Provider<CallManager> callManagerProvider;

  private final Provider<CheckMarketplaceFeatureFlagUseCase> checkMarketplaceFeatureFlagUseCaseProvider;

  private final Provider<TestingPanelCacheManager> testingPanelCacheManagerProvider;

  private final Provider<CacheManager<UserModel>> userDataCacheManagerProvider;

  /**
   * Stores the providers as given and calls none of them here, so an error raised by a provider
   * surfaces at get() rather than at construction.
   */
  public InCallViewModel_Factory(Provider<InjectedPreferences> injectedPreferencesProvider,
      Provider<NetworkProvider> networkProvider,
      Provider<ResourcesProvider> resourcesProvider,
      Provider<BluetoothAdapterWrapper> bluetoothAdapterWrapperProvider,
      Provider<ContactDataManager> contactDataManagerProvider,
      Provider<UserManager> userManagerProvider,
      Provider<IsInAppMessageEnabledUseCase> isInAppMessageEnabledUseCaseProvider,
      Provider<LogoutUserUseCase> logoutUserUseCaseProvider,
      Provider<PermissionsProvider> permissionsProvider,
      Provider<ActivityLifecycleManager> activityLifecycleManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<Preferences> preferencesProvider,
      Provider<LibPhoneNumberManager> libPhoneNumberManagerProvider,
      Provider<CallManager> callManagerProvider,
      Provider<CheckMarketplaceFeatureFlagUseCase> checkMarketplaceFeatureFlagUseCaseProvider,
      Provider<TestingPanelCacheManager> testingPanelCacheManagerProvider,
      Provider<CacheManager<UserModel>> userDataCacheManagerProvider) {
    this.injectedPreferencesProvider = injectedPreferencesProvider;
    this.networkProvider = networkProvider;
    this.resourcesProvider = resourcesProvider;
    this.bluetoothAdapterWrapperProvider = bluetoothAdapterWrapperProvider;
    this.contactDataManagerProvider = contactDataManagerProvider;
    this.userManagerProvider = userManagerProvider;
    this.isInAppMessageEnabledUseCaseProvider = isInAppMessageEnabledUseCaseProvider;
    this.logoutUserUseCaseProvider = logoutUserUseCaseProvider;
    this.permissionsProvider = permissionsProvider;
    this.activityLifecycleManagerProvider = activityLifecycleManagerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.preferencesProvider = preferencesProvider;
    this.libPhoneNumberManagerProvider = libPhoneNumberManagerProvider;
    this.callManagerProvider = callManagerProvider;
    this.checkMarketplaceFeatureFlagUseCaseProvider = checkMarketplaceFeatureFlagUseCaseProvider;
    this.testingPanelCacheManagerProvider = testingPanelCacheManagerProvider;
    this.userDataCacheManagerProvider = userDataCacheManagerProvider;
  }

  @Override
  public InCallViewModel get() {
    // Java evaluates these arguments left to right, so the providers are resolved in field order,
    // and any side effects, such as constructing a dependency, happen in that order. If any get()
    // throws, no view model is built. The twelfth argument, for example, is the Preferences
    // instance, matching the twelfth parameter of newInstance.
    return newInstance(injectedPreferencesProvider.get(), networkProvider.get(), resourcesProvider.get(), bluetoothAdapterWrapperProvider.get(), contactDataManagerProvider.get(), userManagerProvider.get(), isInAppMessageEnabledUseCaseProvider.get(), logoutUserUseCaseProvider.get(), permissionsProvider.get(), activityLifecycleManagerProvider.get(), analyticsManagerProvider.get(), preferencesProvider.get(), libPhoneNumberManagerProvider.get(), callManagerProvider.get(), checkMarketplaceFeatureFlagUseCaseProvider.get(), testingPanelCacheManagerProvider.get(), userDataCacheManagerProvider.get());
  }

  /**
   * A static entry point equivalent to the constructor, taking the same seventeen providers in the
   * same order.
   */
  public static InCallViewModel_Factory create(
      Provider<InjectedPreferences> injectedPreferencesProvider,
      Provider<NetworkProvider> networkProvider,
      Provider<ResourcesProvider> resourcesProvider,
      Provider<BluetoothAdapterWrapper> bluetoothAdapterWrapperProvider,
      Provider<ContactDataManager> contactDataManagerProvider,
      Provider<UserManager> userManagerProvider,
      Provider<IsInAppMessageEnabledUseCase> isInAppMessageEnabledUseCaseProvider,
      Provider<LogoutUserUseCase> logoutUserUseCaseProvider,
      Provider<PermissionsProvider> permissionsProvider,
      Provider<ActivityLifecycleManager> activityLifecycleManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<Preferences> preferencesProvider,
      Provider<LibPhoneNumberManager> libPhoneNumberManagerProvider,
      Provider<CallManager> callManagerProvider,
      Provider<CheckMarketplaceFeatureFlagUseCase> checkMarketplaceFeatureFlagUseCaseProvider,
      Provider<TestingPanelCacheManager> testingPanelCacheManagerProvider,
      Provider<CacheManager<UserModel>> userDataCacheManagerProvider) {
    return new InCallViewModel_Factory(injectedPreferencesProvider, networkProvider, resourcesProvider, bluetoothAdapterWrapperProvider, contactDataManagerProvider, userManagerProvider, isInAppMessageEnabledUseCaseProvider, logoutUserUseCaseProvider, permissionsProvider, activityLifecycleManagerProvider, analyticsManagerProvider, preferencesProvider, libPhoneNumberManagerProvider, callManagerProvider, checkMarketplaceFeatureFlagUseCaseProvider, testingPanelCacheManagerProvider, userDataCacheManagerProvider);
  }

  /**
   * Builds a view model directly from resolved instances, skipping the providers, so a caller
   * holding the dependencies can construct one without a factory. Because get() delegates here, a
   * change to the InCallViewModel constructor must be mirrored in this method and in get().
   */
  public static InCallViewModel newInstance(InjectedPreferences injectedPreferences,
      NetworkProvider networkProvider, ResourcesProvider resourcesProvider,
      BluetoothAdapterWrapper bluetoothAdapterWrapper, ContactDataManager contactDataManager,
      UserManager userManager, IsInAppMessageEnabledUseCase isInAppMessageEnabledUseCase,
      LogoutUserUseCase logoutUserUseCase, PermissionsProvider permissionsProvider,
      ActivityLifecycleManager activityLifecycleManager, AnalyticsManager analyticsManager,
      Preferences preferences, LibPhoneNumberManager libPhoneNumberManager, CallManager callManager,
      CheckMarketplaceFeatureFlagUseCase checkMarketplaceFeatureFlagUseCase,
      TestingPanelCacheManager testingPanelCacheManager,
      CacheManager<UserModel> userDataCacheManager) {
    // Arguments pass unchanged to the InCallViewModel constructor, so null handling is whatever
    // that constructor does.
    return new InCallViewModel(injectedPreferences, networkProvider, resourcesProvider, bluetoothAdapterWrapper, contactDataManager, userManager, isInAppMessageEnabledUseCase, logoutUserUseCase, permissionsProvider, activityLifecycleManager, analyticsManager, preferences, libPhoneNumberManager, callManager, checkMarketplaceFeatureFlagUseCase, testingPanelCacheManager, userDataCacheManager);
  }
}
