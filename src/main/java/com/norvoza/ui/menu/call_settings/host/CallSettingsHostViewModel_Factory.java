/*
 * Builds CallSettingsHostViewModel instances for Dagger from two providers, one for Preferences
 * and one for ResourcesProvider. create() only stores the providers. Each get() asks both
 * providers for a value and passes them to newInstance, which calls the constructor, so every
 * get() returns a new view model.
 */
package com.norvoza.ui.menu.call_settings.host;

import com.norvoza.core.provider.ResourcesProvider;
import com.norvoza.data.local.sharedprefs.Preferences;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CallSettingsHostViewModel_Factory implements Factory<CallSettingsHostViewModel> {
  private final Provider<Preferences> preferencesProvider;

  private final Provider<ResourcesProvider> resourcesProvider;

  public CallSettingsHostViewModel_Factory(Provider<Preferences> preferencesProvider,
      Provider<ResourcesProvider> resourcesProvider) {
    this.preferencesProvider = preferencesProvider;
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public CallSettingsHostViewModel get() {
    return newInstance(preferencesProvider.get(), resourcesProvider.get());
  }

  public static CallSettingsHostViewModel_Factory create(
      Provider<Preferences> preferencesProvider, Provider<ResourcesProvider> resourcesProvider) {
    return new CallSettingsHostViewModel_Factory(preferencesProvider, resourcesProvider);
  }

  /**
   * Static, so code that already holds both dependencies can build the view model without
   * providers; arguments go in constructor order.
   */
  public static CallSettingsHostViewModel newInstance(Preferences preferences,
      ResourcesProvider resourcesProvider) {
    return new CallSettingsHostViewModel(preferences, resourcesProvider);
  }
}
