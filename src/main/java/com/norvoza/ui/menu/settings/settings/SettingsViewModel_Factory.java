/*
 * Builds SettingsViewModel instances from fifteen providers. They cover permissions, analytics,
 * the user manager, read and save use cases for smart top-up, smart call and account settings,
 * three feature flag checks, resources and a UserModel cache. The constructor stores each
 * provider, and get() resolves all fifteen in one fixed order and passes them to newInstance.
 * create() is a static way to build the factory. Because every argument is positional, the order
 * here, in create(), in newInstance and in the view model's constructor must stay aligned.
 */
package com.norvoza.ui.menu.settings.settings;

import com.norvoza.core.provider.PermissionsProvider;
import com.norvoza.core.provider.ResourcesProvider;
import com.norvoza.domain.features.callsettings.CheckAnonymousCallingFeatureFlagUseCase;
import com.norvoza.domain.features.callsettings.CheckInternationalSmartCallFlagUseCase;
import com.norvoza.domain.features.callsettings.CheckSmartCallFeatureFlagUseCase;
import com.norvoza.domain.features.callsettings.usecase.GetAccountSettingsUseCase;
import com.norvoza.domain.features.callsettings.usecase.GetSmartCallStatusUseCase;
import com.norvoza.domain.features.callsettings.usecase.GetSmartTopUpStatusUseCase;
import com.norvoza.domain.features.callsettings.usecase.SaveAccountSettingsUseCase;
import com.norvoza.domain.features.callsettings.usecase.SaveSmartCallStatusUseCase;
import com.norvoza.domain.features.callsettings.usecase.SaveSmartTopUpStatusUseCase;
import com.norvoza.domain.features.user.model.UserModel;
import com.norvoza.domain.manager.AnalyticsManager;
import com.norvoza.domain.manager.CacheManager;
import com.norvoza.domain.manager.InternationalSmartCallManager;
import com.norvoza.manager.user.UserManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SettingsViewModel_Factory implements Factory<SettingsViewModel> {
  /**
   * Providers are stored, not resolved, so building the factory creates no dependency. Nothing is
   * fetched until get() runs.
   */
  private final Provider<PermissionsProvider> permissionsProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  /**
   * The user manager and the UserModel cache come from separate providers and are resolved
   * independently on each get() call.
   */
  private final Provider<UserManager> userManagerProvider;

  /**
   * The smart top-up read and save use cases have separate providers, so the view model receives
   * two separate dependencies for reading and writing that status.
   */
  private final Provider<GetSmartTopUpStatusUseCase> getSmartTopUpStatusUseCaseProvider;

  private final Provider<SaveSmartTopUpStatusUseCase> saveSmartTopUpStatusUseCaseProvider;

  /**
   * The international smart call manager sits between the top-up use cases and the smart call
   * getter in the argument order. Moving it here means moving it in get(), create(), newInstance
   * and the view model's constructor too.
   */
  private final Provider<InternationalSmartCallManager> internationalSmartCallManagerProvider;

  private final Provider<GetSmartCallStatusUseCase> getSmartCallStatusUseCaseProvider;

  /**
   * Read and save pairs are interleaved here: the smart call getter, then the account settings
   * getter, then the two savers. Each parameter has its own type, so two swapped arguments fail to
   * compile rather than passing the wrong object.
   */
  private final Provider<GetAccountSettingsUseCase> getAccountSettingsUseCaseProvider;

  private final Provider<SaveSmartCallStatusUseCase> saveSmartCallStatusUseCaseProvider;

  private final Provider<SaveAccountSettingsUseCase> saveAccountSettingsUseCaseProvider;

  /**
   * Three feature flag checks follow, in this order: smart call, international smart call and
   * anonymous calling. Each has its own provider.
   */
  private final Provider<CheckSmartCallFeatureFlagUseCase> checkSmartCallFeatureFlagUseCaseProvider;

  private final Provider<CheckInternationalSmartCallFlagUseCase> checkInternationalSmartCallFlagUseCaseProvider;

  private final Provider<CheckAnonymousCallingFeatureFlagUseCase> checkAnonymousCallingFeatureFlagUseCaseProvider;

  private final Provider<ResourcesProvider> resourcesProvider;

  /**
   * The provider is keyed by the full generic type, so only a CacheManager<UserModel> binding
   * satisfies it. A CacheManager bound for another element type would not be used here.
   */
  private final Provider<CacheManager<UserModel>> userDataCacheManagerProvider;

  /**
   * Keeps each provider as given, without checks. A null provider would fail only later, when
   * get() calls it.
   */
  public SettingsViewModel_Factory(Provider<PermissionsProvider> permissionsProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<UserManager> userManagerProvider,
      Provider<GetSmartTopUpStatusUseCase> getSmartTopUpStatusUseCaseProvider,
      Provider<SaveSmartTopUpStatusUseCase> saveSmartTopUpStatusUseCaseProvider,
      Provider<InternationalSmartCallManager> internationalSmartCallManagerProvider,
      Provider<GetSmartCallStatusUseCase> getSmartCallStatusUseCaseProvider,
      Provider<GetAccountSettingsUseCase> getAccountSettingsUseCaseProvider,
      Provider<SaveSmartCallStatusUseCase> saveSmartCallStatusUseCaseProvider,
      Provider<SaveAccountSettingsUseCase> saveAccountSettingsUseCaseProvider,
      Provider<CheckSmartCallFeatureFlagUseCase> checkSmartCallFeatureFlagUseCaseProvider,
      Provider<CheckInternationalSmartCallFlagUseCase> checkInternationalSmartCallFlagUseCaseProvider,
      Provider<CheckAnonymousCallingFeatureFlagUseCase> checkAnonymousCallingFeatureFlagUseCaseProvider,
      Provider<ResourcesProvider> resourcesProvider,
      Provider<CacheManager<UserModel>> userDataCacheManagerProvider) {
    this.permissionsProvider = permissionsProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.userManagerProvider = userManagerProvider;
    this.getSmartTopUpStatusUseCaseProvider = getSmartTopUpStatusUseCaseProvider;
    this.saveSmartTopUpStatusUseCaseProvider = saveSmartTopUpStatusUseCaseProvider;
    this.internationalSmartCallManagerProvider = internationalSmartCallManagerProvider;
    this.getSmartCallStatusUseCaseProvider = getSmartCallStatusUseCaseProvider;
    this.getAccountSettingsUseCaseProvider = getAccountSettingsUseCaseProvider;
    this.saveSmartCallStatusUseCaseProvider = saveSmartCallStatusUseCaseProvider;
    this.saveAccountSettingsUseCaseProvider = saveAccountSettingsUseCaseProvider;
    this.checkSmartCallFeatureFlagUseCaseProvider = checkSmartCallFeatureFlagUseCaseProvider;
    this.checkInternationalSmartCallFlagUseCaseProvider = checkInternationalSmartCallFlagUseCaseProvider;
    this.checkAnonymousCallingFeatureFlagUseCaseProvider = checkAnonymousCallingFeatureFlagUseCaseProvider;
    this.resourcesProvider = resourcesProvider;
    this.userDataCacheManagerProvider = userDataCacheManagerProvider;
  }

  @Override
  public SettingsViewModel get() {
    // Resolves all fifteen providers on every call, in field declaration order. Each view model
    // gets whatever the providers return at that moment. An exception from any provider stops the
    // build, and no view model is returned.
    return newInstance(permissionsProvider.get(), analyticsManagerProvider.get(), userManagerProvider.get(), getSmartTopUpStatusUseCaseProvider.get(), saveSmartTopUpStatusUseCaseProvider.get(), internationalSmartCallManagerProvider.get(), getSmartCallStatusUseCaseProvider.get(), getAccountSettingsUseCaseProvider.get(), saveSmartCallStatusUseCaseProvider.get(), saveAccountSettingsUseCaseProvider.get(), checkSmartCallFeatureFlagUseCaseProvider.get(), checkInternationalSmartCallFlagUseCaseProvider.get(), checkAnonymousCallingFeatureFlagUseCaseProvider.get(), resourcesProvider.get(), userDataCacheManagerProvider.get());
  }

  /**
   * Static form of the constructor, taking the same fifteen providers in the same order.
   */
  public static SettingsViewModel_Factory create(
      Provider<PermissionsProvider> permissionsProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<UserManager> userManagerProvider,
      Provider<GetSmartTopUpStatusUseCase> getSmartTopUpStatusUseCaseProvider,
      Provider<SaveSmartTopUpStatusUseCase> saveSmartTopUpStatusUseCaseProvider,
      Provider<InternationalSmartCallManager> internationalSmartCallManagerProvider,
      Provider<GetSmartCallStatusUseCase> getSmartCallStatusUseCaseProvider,
      Provider<GetAccountSettingsUseCase> getAccountSettingsUseCaseProvider,
      Provider<SaveSmartCallStatusUseCase> saveSmartCallStatusUseCaseProvider,
      Provider<SaveAccountSettingsUseCase> saveAccountSettingsUseCaseProvider,
      Provider<CheckSmartCallFeatureFlagUseCase> checkSmartCallFeatureFlagUseCaseProvider,
      Provider<CheckInternationalSmartCallFlagUseCase> checkInternationalSmartCallFlagUseCaseProvider,
      Provider<CheckAnonymousCallingFeatureFlagUseCase> checkAnonymousCallingFeatureFlagUseCaseProvider,
      Provider<ResourcesProvider> resourcesProvider,
      Provider<CacheManager<UserModel>> userDataCacheManagerProvider) {
    return new SettingsViewModel_Factory(permissionsProvider, analyticsManagerProvider, userManagerProvider, getSmartTopUpStatusUseCaseProvider, saveSmartTopUpStatusUseCaseProvider, internationalSmartCallManagerProvider, getSmartCallStatusUseCaseProvider, getAccountSettingsUseCaseProvider, saveSmartCallStatusUseCaseProvider, saveAccountSettingsUseCaseProvider, checkSmartCallFeatureFlagUseCaseProvider, checkInternationalSmartCallFlagUseCaseProvider, checkAnonymousCallingFeatureFlagUseCaseProvider, resourcesProvider, userDataCacheManagerProvider);
  }

  /**
   * Builds the view model from dependencies that are already resolved. Code that holds the objects
   * can construct it without going through providers.
   */
  public static SettingsViewModel newInstance(PermissionsProvider permissionsProvider,
      AnalyticsManager analyticsManager, UserManager userManager,
      GetSmartTopUpStatusUseCase getSmartTopUpStatusUseCase,
      SaveSmartTopUpStatusUseCase saveSmartTopUpStatusUseCase,
      InternationalSmartCallManager internationalSmartCallManager,
      GetSmartCallStatusUseCase getSmartCallStatusUseCase,
      GetAccountSettingsUseCase getAccountSettingsUseCase,
      SaveSmartCallStatusUseCase saveSmartCallStatusUseCase,
      SaveAccountSettingsUseCase saveAccountSettingsUseCase,
      CheckSmartCallFeatureFlagUseCase checkSmartCallFeatureFlagUseCase,
      CheckInternationalSmartCallFlagUseCase checkInternationalSmartCallFlagUseCase,
      CheckAnonymousCallingFeatureFlagUseCase checkAnonymousCallingFeatureFlagUseCase,
      ResourcesProvider resourcesProvider, CacheManager<UserModel> userDataCacheManager) {
    return new SettingsViewModel(permissionsProvider, analyticsManager, userManager, getSmartTopUpStatusUseCase, saveSmartTopUpStatusUseCase, internationalSmartCallManager, getSmartCallStatusUseCase, getAccountSettingsUseCase, saveSmartCallStatusUseCase, saveAccountSettingsUseCase, checkSmartCallFeatureFlagUseCase, checkInternationalSmartCallFlagUseCase, checkAnonymousCallingFeatureFlagUseCase, resourcesProvider, userDataCacheManager);
  }
}
