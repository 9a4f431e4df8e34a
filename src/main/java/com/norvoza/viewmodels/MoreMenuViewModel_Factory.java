/*
 * Builds MoreMenuViewModel instances for Dagger: the constructor and create store four providers,
 * and each get call asks every provider for a value and passes the four values in a fixed order to
 * the view model's constructor.
 */
package com.norvoza.viewmodels;

import com.norvoza.core.ResourcesProvider;
import com.norvoza.domain.purchase.GetBalance;
import com.norvoza.domain.shops.GetUserDetails;
import com.norvoza.util.Preferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MoreMenuViewModel_Factory implements Factory<MoreMenuViewModel> {
  private final Provider<Preferences> preferencesProvider;

  private final Provider<GetUserDetails> getUserDetailsProvider;

  private final Provider<GetBalance> getBalanceProvider;

  private final Provider<ResourcesProvider> resourcesProvider;

  public MoreMenuViewModel_Factory(Provider<Preferences> preferencesProvider,
      Provider<GetUserDetails> getUserDetailsProvider,
      Provider<GetBalance> getBalanceProvider, Provider<ResourcesProvider> resourcesProvider) {
    this.preferencesProvider = preferencesProvider;
    this.getUserDetailsProvider = getUserDetailsProvider;
    this.getBalanceProvider = getBalanceProvider;
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public MoreMenuViewModel get() {
    // A new view model is built on every call; whether the four dependencies are new objects too
    // depends on how their providers are scoped.
    return newInstance(preferencesProvider.get(), getUserDetailsProvider.get(), getBalanceProvider.get(), resourcesProvider.get());
  }

  public static MoreMenuViewModel_Factory create(Provider<Preferences> preferencesProvider,
      Provider<GetUserDetails> getUserDetailsProvider,
      Provider<GetBalance> getBalanceProvider, Provider<ResourcesProvider> resourcesProvider) {
    return new MoreMenuViewModel_Factory(preferencesProvider, getUserDetailsProvider, getBalanceProvider, resourcesProvider);
  }

  /**
   * Lets callers that already hold the four dependencies build the view model without providers;
   * get also routes through here, so both paths share one constructor call.
   */
  public static MoreMenuViewModel newInstance(Preferences preferences,
      GetUserDetails getUserDetails, GetBalance getBalance, ResourcesProvider resourcesProvider) {
    return new MoreMenuViewModel(preferences, getUserDetails, getBalance, resourcesProvider);
  }
}
