/*
 * Builds SmartCallPermissionViewModel instances from four providers: permissions, analytics, the
 * international smart call manager and resources. Each get() asks every provider for a value and
 * passes the values to newInstance in that fixed order. The view model's constructor parameters
 * must therefore keep the same order and types.
 */
package com.norvoza.ui.menu.settings.permission_request;

import com.norvoza.core.provider.PermissionsProvider;
import com.norvoza.core.provider.ResourcesProvider;
import com.norvoza.domain.manager.AnalyticsManager;
import com.norvoza.domain.manager.InternationalSmartCallManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SmartCallPermissionViewModel_Factory implements Factory<SmartCallPermissionViewModel> {
  /**
   * The four providers are stored, not resolved, so building the factory creates no dependency.
   * Whether each get() receives a fresh or a shared object is decided by the provider, not here.
   */
  private final Provider<PermissionsProvider> permissionsProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<InternationalSmartCallManager> internationalSmartCallManagerProvider;

  private final Provider<ResourcesProvider> resourcesProvider;

  public SmartCallPermissionViewModel_Factory(
      Provider<PermissionsProvider> permissionsProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<InternationalSmartCallManager> internationalSmartCallManagerProvider,
      Provider<ResourcesProvider> resourcesProvider) {
    this.permissionsProvider = permissionsProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.internationalSmartCallManagerProvider = internationalSmartCallManagerProvider;
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public SmartCallPermissionViewModel get() {
    // Providers are queried left to right, permissions first and resources last, each time a view
    // model is requested. An exception from any of them ends the call with no view model.
    return newInstance(permissionsProvider.get(), analyticsManagerProvider.get(), internationalSmartCallManagerProvider.get(), resourcesProvider.get());
  }

  public static SmartCallPermissionViewModel_Factory create(
      Provider<PermissionsProvider> permissionsProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<InternationalSmartCallManager> internationalSmartCallManagerProvider,
      Provider<ResourcesProvider> resourcesProvider) {
    return new SmartCallPermissionViewModel_Factory(permissionsProvider, analyticsManagerProvider, internationalSmartCallManagerProvider, resourcesProvider);
  }

  /**
   * Lets code that already holds the four dependencies build the view model directly, without
   * providers.
   */
  public static SmartCallPermissionViewModel newInstance(PermissionsProvider permissionsProvider,
      AnalyticsManager analyticsManager,
      InternationalSmartCallManager internationalSmartCallManager,
      ResourcesProvider resourcesProvider) {
    return new SmartCallPermissionViewModel(permissionsProvider, analyticsManager, internationalSmartCallManager, resourcesProvider);
  }
}
