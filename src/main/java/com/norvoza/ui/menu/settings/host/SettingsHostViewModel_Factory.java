/*
 * Builds SettingsHostViewModel instances from a provider of ResourcesProvider. Each get() asks the
 * provider again, so this factory holds no view model of its own.
 */
package com.norvoza.ui.menu.settings.host;

import com.norvoza.core.provider.ResourcesProvider;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SettingsHostViewModel_Factory implements Factory<SettingsHostViewModel> {
  private final Provider<ResourcesProvider> resourcesProvider;

  public SettingsHostViewModel_Factory(Provider<ResourcesProvider> resourcesProvider) {
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public SettingsHostViewModel get() {
    return newInstance(resourcesProvider.get());
  }

  public static SettingsHostViewModel_Factory create(Provider<ResourcesProvider> resourcesProvider) {
    return new SettingsHostViewModel_Factory(resourcesProvider);
  }

  /**
   * Lets code that already holds a ResourcesProvider build the view model directly, with no
   * provider involved.
   */
  public static SettingsHostViewModel newInstance(ResourcesProvider resourcesProvider) {
    return new SettingsHostViewModel(resourcesProvider);
  }
}
