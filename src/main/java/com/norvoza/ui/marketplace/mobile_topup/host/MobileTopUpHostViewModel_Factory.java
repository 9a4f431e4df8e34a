/*
 * Builds MobileTopUpHostViewModel for Dagger from three providers: preferences, a URI provider and
 * resources. The constructor and create only store the providers. get reads each provider in that
 * order and hands the values to newInstance, which calls the view model constructor, so every get
 * returns a new view model.
 */
package com.norvoza.ui.marketplace.mobile_topup.host;

import com.norvoza.core.provider.ResourcesProvider;
import com.norvoza.core.provider.UriProvider;
import com.norvoza.data.local.sharedprefs.Preferences;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MobileTopUpHostViewModel_Factory implements Factory<MobileTopUpHostViewModel> {
  private final Provider<Preferences> preferencesProvider;

  private final Provider<UriProvider> uriProvider;

  private final Provider<ResourcesProvider> resourcesProvider;

  public MobileTopUpHostViewModel_Factory(Provider<Preferences> preferencesProvider,
      Provider<UriProvider> uriProvider, Provider<ResourcesProvider> resourcesProvider) {
    this.preferencesProvider = preferencesProvider;
    this.uriProvider = uriProvider;
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public MobileTopUpHostViewModel get() {
    // Providers are first read here, so a failing provider shows up when the view model is
    // created, not when the factory is built.
    return newInstance(preferencesProvider.get(), uriProvider.get(), resourcesProvider.get());
  }

  public static MobileTopUpHostViewModel_Factory create(Provider<Preferences> preferencesProvider,
      Provider<UriProvider> uriProvider, Provider<ResourcesProvider> resourcesProvider) {
    return new MobileTopUpHostViewModel_Factory(preferencesProvider, uriProvider, resourcesProvider);
  }

  public static MobileTopUpHostViewModel newInstance(Preferences preferences,
      UriProvider uriProvider, ResourcesProvider resourcesProvider) {
    return new MobileTopUpHostViewModel(preferences, uriProvider, resourcesProvider);
  }
}
