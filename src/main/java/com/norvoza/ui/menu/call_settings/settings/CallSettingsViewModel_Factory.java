/*
 * Builds CallSettingsViewModel instances for Dagger from six providers: permissions, analytics,
 * GetSmartTopUpStatusUseCase, SaveSmartTopUpStatusUseCase, the international smart-call manager
 * and resources. create() and the constructor only store the providers. get() resolves each
 * provider and hands the values to newInstance, which calls the constructor. Because of that,
 * every get() returns a new view model, while whether its dependencies are shared depends on each
 * provider's binding.
 */
package com.norvoza.ui.menu.call_settings.settings;

import com.norvoza.core.provider.PermissionsProvider;
import com.norvoza.core.provider.ResourcesProvider;
import com.norvoza.domain.features.callsettings.usecase.GetSmartTopUpStatusUseCase;
import com.norvoza.domain.features.callsettings.usecase.SaveSmartTopUpStatusUseCase;
import com.norvoza.domain.manager.AnalyticsManager;
import com.norvoza.domain.manager.InternationalSmartCallManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CallSettingsViewModel_Factory implements Factory<CallSettingsViewModel> {
  private final Provider<PermissionsProvider> permissionsProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  /**
   * The GetSmartTopUpStatusUseCase provider and the SaveSmartTopUpStatusUseCase provider below are
   * separate, so each is resolved on its own at every get().
   */
  private final Provider<GetSmartTopUpStatusUseCase> getSmartTopUpStatusUseCaseProvider;

  private final Provider<SaveSmartTopUpStatusUseCase> saveSmartTopUpStatusUseCaseProvider;

  private final Provider<InternationalSmartCallManager> internationalSmartCallManagerProvider;

  private final Provider<ResourcesProvider> resourcesProvider;

  /**
   * Nothing is resolved here, so building the factory creates no dependency; resolution is
   * deferred until get().
   */
  public CallSettingsViewModel_Factory(Provider<PermissionsProvider> permissionsProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<GetSmartTopUpStatusUseCase> getSmartTopUpStatusUseCaseProvider,
      Provider<SaveSmartTopUpStatusUseCase> saveSmartTopUpStatusUseCaseProvider,
      Provider<InternationalSmartCallManager> internationalSmartCallManagerProvider,
      Provider<ResourcesProvider> resourcesProvider) {
    this.permissionsProvider = permissionsProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.getSmartTopUpStatusUseCaseProvider = getSmartTopUpStatusUseCaseProvider;
    this.saveSmartTopUpStatusUseCaseProvider = saveSmartTopUpStatusUseCaseProvider;
    this.internationalSmartCallManagerProvider = internationalSmartCallManagerProvider;
    this.resourcesProvider = resourcesProvider;
  }

  /**
   * Resolves all six providers in constructor-parameter order and builds a fresh view model. If a
   * provider throws, the exception propagates and no view model is made.
   */
  @Override
  public CallSettingsViewModel get() {
    return newInstance(permissionsProvider.get(), analyticsManagerProvider.get(), getSmartTopUpStatusUseCaseProvider.get(), saveSmartTopUpStatusUseCaseProvider.get(), internationalSmartCallManagerProvider.get(), resourcesProvider.get());
  }

  /**
   * Does the same as the constructor, so the component can build the factory through a static
   * call.
   */
  public static CallSettingsViewModel_Factory create(
      Provider<PermissionsProvider> permissionsProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<GetSmartTopUpStatusUseCase> getSmartTopUpStatusUseCaseProvider,
      Provider<SaveSmartTopUpStatusUseCase> saveSmartTopUpStatusUseCaseProvider,
      Provider<InternationalSmartCallManager> internationalSmartCallManagerProvider,
      Provider<ResourcesProvider> resourcesProvider) {
    return new CallSettingsViewModel_Factory(permissionsProvider, analyticsManagerProvider, getSmartTopUpStatusUseCaseProvider, saveSmartTopUpStatusUseCaseProvider, internationalSmartCallManagerProvider, resourcesProvider);
  }

  /**
   * Lets code that already holds all six dependencies build the view model directly. The argument
   * order mirrors the CallSettingsViewModel constructor and must stay in step with it.
   */
  public static CallSettingsViewModel newInstance(PermissionsProvider permissionsProvider,
      AnalyticsManager analyticsManager, GetSmartTopUpStatusUseCase getSmartTopUpStatusUseCase,
      SaveSmartTopUpStatusUseCase saveSmartTopUpStatusUseCase,
      InternationalSmartCallManager internationalSmartCallManager,
      ResourcesProvider resourcesProvider) {
    return new CallSettingsViewModel(permissionsProvider, analyticsManager, getSmartTopUpStatusUseCase, saveSmartTopUpStatusUseCase, internationalSmartCallManager, resourcesProvider);
  }
}
