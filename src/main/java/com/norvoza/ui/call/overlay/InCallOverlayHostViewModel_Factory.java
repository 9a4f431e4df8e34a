/*
 * Supplies InCallOverlayHostViewModel instances by resolving preferences, a URI provider and a
 * resources provider from Dagger providers and passing them to the view model's constructor. The
 * create method builds the factory from the providers, and get resolves all three on each call.
 */
package com.norvoza.ui.call.overlay;

import com.norvoza.core.provider.ResourcesProvider;
import com.norvoza.core.provider.UriProvider;
import com.norvoza.data.local.sharedprefs.Preferences;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class InCallOverlayHostViewModel_Factory implements Factory<InCallOverlayHostViewModel> {
  private final Provider<Preferences> preferencesProvider;

  /**
   * Despite its name, this field holds a Provider that yields a UriProvider, not a UriProvider
   * itself.
   */
  private final Provider<UriProvider> uriProvider;

  private final Provider<ResourcesProvider> resourcesProvider;

  public InCallOverlayHostViewModel_Factory(Provider<Preferences> preferencesProvider,
      Provider<UriProvider> uriProvider, Provider<ResourcesProvider> resourcesProvider) {
    this.preferencesProvider = preferencesProvider;
    this.uriProvider = uriProvider;
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public InCallOverlayHostViewModel get() {
    // Each call returns a fresh view model, and the providers are asked in the constructor's
    // parameter order.
    return newInstance(preferencesProvider.get(), uriProvider.get(), resourcesProvider.get());
  }

  public static InCallOverlayHostViewModel_Factory create(Provider<Preferences> preferencesProvider,
      Provider<UriProvider> uriProvider, Provider<ResourcesProvider> resourcesProvider) {
    return new InCallOverlayHostViewModel_Factory(preferencesProvider, uriProvider, resourcesProvider);
  }

  public static InCallOverlayHostViewModel newInstance(Preferences preferences,
      UriProvider uriProvider, ResourcesProvider resourcesProvider) {
    return new InCallOverlayHostViewModel(preferences, uriProvider, resourcesProvider);
  }
}
