/*
 * Builds CallSettingsCarouselViewModel instances from a ResourcesProvider. create only stores the
 * provider, and nothing is fetched until get. Each get() then reads the provider and delegates to
 * newInstance, so each call constructs a new view model.
 */
package com.norvoza.ui.menu.call_settings.carousel;

import com.norvoza.core.provider.ResourcesProvider;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CallSettingsCarouselViewModel_Factory implements Factory<CallSettingsCarouselViewModel> {
  private final Provider<ResourcesProvider> resourcesProvider;

  public CallSettingsCarouselViewModel_Factory(Provider<ResourcesProvider> resourcesProvider) {
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public CallSettingsCarouselViewModel get() {
    return newInstance(resourcesProvider.get());
  }

  public static CallSettingsCarouselViewModel_Factory create(
      Provider<ResourcesProvider> resourcesProvider) {
    return new CallSettingsCarouselViewModel_Factory(resourcesProvider);
  }

  public static CallSettingsCarouselViewModel newInstance(ResourcesProvider resourcesProvider) {
    return new CallSettingsCarouselViewModel(resourcesProvider);
  }
}
