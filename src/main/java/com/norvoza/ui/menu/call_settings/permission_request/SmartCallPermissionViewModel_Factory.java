/*
 * Builds SmartCallPermissionViewModel instances for Dagger from four providers: permissions,
 * analytics, the international smart-call manager and resources. create() stores the providers.
 * Each get() pulls one value from every provider and passes them to newInstance, which calls the
 * constructor, so each get() returns a new view model. Whether the dependencies themselves are
 * shared depends on how their providers are bound.
 */
package com.norvoza.ui.menu.call_settings.permission_request;

import com.norvoza.core.provider.PermissionsProvider;
import com.norvoza.core.provider.ResourcesProvider;
import com.norvoza.domain.manager.AnalyticsManager;
import com.norvoza.domain.manager.InternationalSmartCallManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SmartCallPermissionViewModel_Factory implements Factory<SmartCallPermissionViewModel> {
  private final Provider<PermissionsProvider> permissionsProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<InternationalSmartCallManager> internationalSmartCallManagerProvider;

  private final Provider<ResourcesProvider> resourcesProvider;

  public SmartCallPermissionViewModel_Factory(Provider<PermissionsProvider> permissionsProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<InternationalSmartCallManager> internationalSmartCallManagerProvider,
      Provider<ResourcesProvider> resourcesProvider) {
    this.permissionsProvider = permissionsProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.internationalSmartCallManagerProvider = internationalSmartCallManagerProvider;
    this.resourcesProvider = resourcesProvider;
  }

  /**
   * The providers are read at every call, not once at construction, so scoped and unscoped
   * bindings each keep their own lifetime.
   */
  @Override
  public SmartCallPermissionViewModel get() {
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
   * Public and static, so code that already holds the four dependencies can build the view model
   * without providers; the argument order must match the constructor.
   */
  public static SmartCallPermissionViewModel newInstance(PermissionsProvider permissionsProvider,
      AnalyticsManager analyticsManager, InternationalSmartCallManager internationalSmartCallManager,
      ResourcesProvider resourcesProvider) {
    return new SmartCallPermissionViewModel(permissionsProvider, analyticsManager, internationalSmartCallManager, resourcesProvider);
  }
}
