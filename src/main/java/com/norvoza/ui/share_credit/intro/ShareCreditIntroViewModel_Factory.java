/*
 * Builds ShareCreditIntroViewModel instances for Dagger. The factory only stores the providers for
 * preferences and resources. Each get() call resolves both providers and hands the results to
 * newInstance, which calls the constructor.
 */
package com.norvoza.ui.share_credit.intro;

import com.norvoza.core.provider.ResourcesProvider;
import com.norvoza.data.local.sharedprefs.Preferences;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ShareCreditIntroViewModel_Factory implements Factory<ShareCreditIntroViewModel> {
  private final Provider<Preferences> preferencesProvider;

  private final Provider<ResourcesProvider> resourcesProvider;

  public ShareCreditIntroViewModel_Factory(Provider<Preferences> preferencesProvider,
      Provider<ResourcesProvider> resourcesProvider) {
    this.preferencesProvider = preferencesProvider;
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public ShareCreditIntroViewModel get() {
    // Both providers are queried on every call, so whether the view model shares its Preferences
    // and ResourcesProvider with other objects depends on how those providers are scoped, not on
    // this factory.
    return newInstance(preferencesProvider.get(), resourcesProvider.get());
  }

  public static ShareCreditIntroViewModel_Factory create(
      Provider<Preferences> preferencesProvider,
      Provider<ResourcesProvider> resourcesProvider) {
    return new ShareCreditIntroViewModel_Factory(preferencesProvider, resourcesProvider);
  }

  /**
   * Static path for callers that already hold resolved values and need no providers.
   */
  public static ShareCreditIntroViewModel newInstance(Preferences preferences,
      ResourcesProvider resourcesProvider) {
    return new ShareCreditIntroViewModel(preferences, resourcesProvider);
  }
}
