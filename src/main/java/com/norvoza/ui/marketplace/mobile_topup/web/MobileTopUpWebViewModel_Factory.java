/*
 * Builds MobileTopUpWebViewModel instances for Dagger from six providers stored at construction.
 * Each get() call resolves all six in constructor order (logout use case, user manager, network,
 * URI, preferences, resources) and hands the values to newInstance, which calls the view model
 * constructor. create is the static way to build the factory, and newInstance serves callers that
 * already hold the dependencies.
 */
package com.norvoza.ui.marketplace.mobile_topup.web;

import com.norvoza.core.provider.NetworkProvider;
import com.norvoza.core.provider.ResourcesProvider;
import com.norvoza.core.provider.UriProvider;
import com.norvoza.data.local.sharedprefs.Preferences;
import com.norvoza.domain.features.user.usecase.LogoutUserUseCase;
import com.norvoza.manager.user.UserManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MobileTopUpWebViewModel_Factory implements Factory<MobileTopUpWebViewModel> {
  private final Provider<LogoutUserUseCase> logoutUserUseCaseProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<NetworkProvider> networkProvider;

  private final Provider<UriProvider> uriProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<ResourcesProvider> resourcesProvider;

  public MobileTopUpWebViewModel_Factory(Provider<LogoutUserUseCase> logoutUserUseCaseProvider,
      Provider<UserManager> userManagerProvider, Provider<NetworkProvider> networkProvider,
      Provider<UriProvider> uriProvider, Provider<Preferences> preferencesProvider,
      Provider<ResourcesProvider> resourcesProvider) {
    this.logoutUserUseCaseProvider = logoutUserUseCaseProvider;
    this.userManagerProvider = userManagerProvider;
    this.networkProvider = networkProvider;
    this.uriProvider = uriProvider;
    this.preferencesProvider = preferencesProvider;
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public MobileTopUpWebViewModel get() {
    // Every provider is resolved on each call, and newInstance always calls the constructor, so
    // each get() produces a new view model; whether its dependencies are shared is left to each
    // provider's scope.
    return newInstance(logoutUserUseCaseProvider.get(), userManagerProvider.get(), networkProvider.get(), uriProvider.get(), preferencesProvider.get(), resourcesProvider.get());
  }

  public static MobileTopUpWebViewModel_Factory create(
      Provider<LogoutUserUseCase> logoutUserUseCaseProvider,
      Provider<UserManager> userManagerProvider, Provider<NetworkProvider> networkProvider,
      Provider<UriProvider> uriProvider, Provider<Preferences> preferencesProvider,
      Provider<ResourcesProvider> resourcesProvider) {
    return new MobileTopUpWebViewModel_Factory(logoutUserUseCaseProvider, userManagerProvider, networkProvider, uriProvider, preferencesProvider, resourcesProvider);
  }

  /**
   * Takes dependencies that are already resolved, so the view model can be built without going
   * through providers; the parameter order must match the view model constructor.
   */
  public static MobileTopUpWebViewModel newInstance(LogoutUserUseCase logoutUserUseCase,
      UserManager userManager, NetworkProvider networkProvider, UriProvider uriProvider,
      Preferences preferences, ResourcesProvider resourcesProvider) {
    return new MobileTopUpWebViewModel(logoutUserUseCase, userManager, networkProvider, uriProvider, preferences, resourcesProvider);
  }
}
