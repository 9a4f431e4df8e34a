/*
 * Builds PstnCallViewModel instances from fifteen Dagger providers. They cover network, resources,
 * contacts, activity lifecycle, phone-number handling, session and gateway managers, two
 * preference types, a marketplace feature-flag use case, permissions, analytics, remote config, an
 * inbound contact saver and the user-model cache. The providers are captured once, when the
 * factory is made through create or the constructor. Every get call resolves all fifteen and
 * passes them to newInstance, which calls the view model constructor in a fixed order. Whether the
 * view models share a dependency depends entirely on how each provider is scoped, not on this
 * factory.
 */
package com.norvoza.ui.call.pstn;

import com.norvoza.core.contacts.Talk360InboundContactSaver;
import com.norvoza.core.provider.NetworkProvider;
import com.norvoza.core.provider.PermissionsProvider;
import com.norvoza.core.provider.ResourcesProvider;
import com.norvoza.data.local.sharedprefs.InjectedPreferences;
import com.norvoza.data.local.sharedprefs.Preferences;
import com.norvoza.domain.features.marketplace.CheckMarketplaceFeatureFlagUseCase;
import com.norvoza.domain.features.user.model.UserModel;
import com.norvoza.domain.manager.ActivityLifecycleManager;
import com.norvoza.domain.manager.AnalyticsManager;
import com.norvoza.domain.manager.CacheManager;
import com.norvoza.domain.manager.ContactDataManager;
import com.norvoza.domain.manager.PstnGatewayManager;
import com.norvoza.domain.manager.PstnSessionManager;
import com.norvoza.domain.manager.RemoteConfigManager;
import com.norvoza.manager.libphonenumber.LibPhoneNumberManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PstnCallViewModel_Factory implements Factory<PstnCallViewModel> {
  /**
   * Three fields (networkProvider, resourcesProvider, permissionsProvider) drop the usual Provider
   * suffix, so each name denotes the Provider wrapper rather than the object it yields.
   */
  private final Provider<NetworkProvider> networkProvider;

  private final Provider<ResourcesProvider> resourcesProvider;

  private final Provider<ContactDataManager> contactDataManagerProvider;

  private final Provider<ActivityLifecycleManager> activityLifecycleManagerProvider;

  private final Provider<LibPhoneNumberManager> libPhoneNumberManagerProvider;

  private final Provider<PstnSessionManager> pstnSessionManagerProvider;

  private final Provider<PstnGatewayManager> pstnGatewayManagerProvider;

  /**
   * InjectedPreferences and the Preferences field below are separate types, each resolved from its
   * own provider; here neither is derived from the other.
   */
  private final Provider<InjectedPreferences> injectedPreferencesProvider;

  private final Provider<CheckMarketplaceFeatureFlagUseCase> checkMarketplaceFeatureFlagUseCaseProvider;

  private final Provider<PermissionsProvider> permissionsProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<RemoteConfigManager> remoteConfigManagerProvider;

  private final Provider<Talk360InboundContactSaver> inboundContactSaverProvider;

  /**
   * The generic type CacheManager<UserModel> must match the bound type exactly, because Dagger
   * keys a binding by its full parameterized type.
   */
  private final Provider<CacheManager<UserModel>> userDataCacheManagerProvider;

  /**
   * Stores the providers without calling any of them, so building the factory resolves nothing;
   * every lookup waits until get.
   */
  public PstnCallViewModel_Factory(Provider<NetworkProvider> networkProvider,
      Provider<ResourcesProvider> resourcesProvider,
      Provider<ContactDataManager> contactDataManagerProvider,
      Provider<ActivityLifecycleManager> activityLifecycleManagerProvider,
      Provider<LibPhoneNumberManager> libPhoneNumberManagerProvider,
      Provider<PstnSessionManager> pstnSessionManagerProvider,
      Provider<PstnGatewayManager> pstnGatewayManagerProvider,
      Provider<InjectedPreferences> injectedPreferencesProvider,
      Provider<CheckMarketplaceFeatureFlagUseCase> checkMarketplaceFeatureFlagUseCaseProvider,
      Provider<PermissionsProvider> permissionsProvider, Provider<Preferences> preferencesProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<RemoteConfigManager> remoteConfigManagerProvider,
      Provider<Talk360InboundContactSaver> inboundContactSaverProvider,
      Provider<CacheManager<UserModel>> userDataCacheManagerProvider) {
    // Assignments follow the constructor's parameter order, and since the fields are final, a
    // factory always resolves from the providers it was built with.
    this.networkProvider = networkProvider;
    this.resourcesProvider = resourcesProvider;
    this.contactDataManagerProvider = contactDataManagerProvider;
    this.activityLifecycleManagerProvider = activityLifecycleManagerProvider;
    this.libPhoneNumberManagerProvider = libPhoneNumberManagerProvider;
    this.pstnSessionManagerProvider = pstnSessionManagerProvider;
    this.pstnGatewayManagerProvider = pstnGatewayManagerProvider;
    this.injectedPreferencesProvider = injectedPreferencesProvider;
    this.checkMarketplaceFeatureFlagUseCaseProvider = checkMarketplaceFeatureFlagUseCaseProvider;
    this.permissionsProvider = permissionsProvider;
    this.preferencesProvider = preferencesProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.remoteConfigManagerProvider = remoteConfigManagerProvider;
    this.inboundContactSaverProvider = inboundContactSaverProvider;
    this.userDataCacheManagerProvider = userDataCacheManagerProvider;
  }

  @Override
  public PstnCallViewModel get() {
    // Each call resolves every provider left to right in constructor-parameter order and returns a
    // new view model. If any provider throws, the exception propagates and no view model is built.
    return newInstance(networkProvider.get(), resourcesProvider.get(), contactDataManagerProvider.get(), activityLifecycleManagerProvider.get(), libPhoneNumberManagerProvider.get(), pstnSessionManagerProvider.get(), pstnGatewayManagerProvider.get(), injectedPreferencesProvider.get(), checkMarketplaceFeatureFlagUseCaseProvider.get(), permissionsProvider.get(), preferencesProvider.get(), analyticsManagerProvider.get(), remoteConfigManagerProvider.get(), inboundContactSaverProvider.get(), userDataCacheManagerProvider.get());
  }

  /**
   * Static creation path that forwards the fifteen providers unchanged, and in the same order, to
   * the constructor.
   */
  public static PstnCallViewModel_Factory create(Provider<NetworkProvider> networkProvider,
      Provider<ResourcesProvider> resourcesProvider,
      Provider<ContactDataManager> contactDataManagerProvider,
      Provider<ActivityLifecycleManager> activityLifecycleManagerProvider,
      Provider<LibPhoneNumberManager> libPhoneNumberManagerProvider,
      Provider<PstnSessionManager> pstnSessionManagerProvider,
      Provider<PstnGatewayManager> pstnGatewayManagerProvider,
      Provider<InjectedPreferences> injectedPreferencesProvider,
      Provider<CheckMarketplaceFeatureFlagUseCase> checkMarketplaceFeatureFlagUseCaseProvider,
      Provider<PermissionsProvider> permissionsProvider, Provider<Preferences> preferencesProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<RemoteConfigManager> remoteConfigManagerProvider,
      Provider<Talk360InboundContactSaver> inboundContactSaverProvider,
      Provider<CacheManager<UserModel>> userDataCacheManagerProvider) {
    return new PstnCallViewModel_Factory(networkProvider, resourcesProvider, contactDataManagerProvider, activityLifecycleManagerProvider, libPhoneNumberManagerProvider, pstnSessionManagerProvider, pstnGatewayManagerProvider, injectedPreferencesProvider, checkMarketplaceFeatureFlagUseCaseProvider, permissionsProvider, preferencesProvider, analyticsManagerProvider, remoteConfigManagerProvider, inboundContactSaverProvider, userDataCacheManagerProvider);
  }

  /**
   * Builds a view model from dependencies that are already resolved, so no providers are needed.
   * The argument order mirrors the view model constructor, so adding a dependency means updating
   * this list, create, the constructor, the fields and get together.
   */
  public static PstnCallViewModel newInstance(NetworkProvider networkProvider,
      ResourcesProvider resourcesProvider, ContactDataManager contactDataManager,
      ActivityLifecycleManager activityLifecycleManager,
      LibPhoneNumberManager libPhoneNumberManager, PstnSessionManager pstnSessionManager,
      PstnGatewayManager pstnGatewayManager, InjectedPreferences injectedPreferences,
      CheckMarketplaceFeatureFlagUseCase checkMarketplaceFeatureFlagUseCase,
      PermissionsProvider permissionsProvider, Preferences preferences,
      AnalyticsManager analyticsManager, RemoteConfigManager remoteConfigManager,
      Talk360InboundContactSaver inboundContactSaver, CacheManager<UserModel> userDataCacheManager) {
    return new PstnCallViewModel(networkProvider, resourcesProvider, contactDataManager, activityLifecycleManager, libPhoneNumberManager, pstnSessionManager, pstnGatewayManager, injectedPreferences, checkMarketplaceFeatureFlagUseCase, permissionsProvider, preferences, analyticsManager, remoteConfigManager, inboundContactSaver, userDataCacheManager);
  }
}
