/*
 * Builds SettingsCarouselViewModel for Dagger from its single ResourcesProvider dependency. create
 * wraps the provider, and get resolves it and passes it to newInstance, which calls the
 * constructor directly.
 */
package com.norvoza.ui.menu.settings.carousel;

import com.norvoza.core.provider.ResourcesProvider;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SettingsCarouselViewModel_Factory implements Factory<SettingsCarouselViewModel> {
  private final Provider<ResourcesProvider> resourcesProvider;

  public SettingsCarouselViewModel_Factory(Provider<ResourcesProvider> resourcesProvider) {
    this.resourcesProvider = resourcesProvider;
  }

  /**
   * Each call builds a new view model instance with a freshly resolved provider value.
   */
  @Override
  public SettingsCarouselViewModel get() {
    return newInstance(resourcesProvider.get());
  }

  public static SettingsCarouselViewModel_Factory create(
      Provider<ResourcesProvider> resourcesProvider) {
    return new SettingsCarouselViewModel_Factory(resourcesProvider);
  }

  public static SettingsCarouselViewModel newInstance(ResourcesProvider resourcesProvider) {
    return new SettingsCarouselViewModel(resourcesProvider);
  }
}
