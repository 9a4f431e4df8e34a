/*
 * Builds MobileTopUpIntroViewModel instances for Dagger. The constructor stores three providers,
 * and each get() call pulls one value from every provider and passes them to newInstance, which
 * calls the view model constructor. create is the static way to build the factory, and newInstance
 * lets callers that already hold the dependencies build the view model directly.
 */
package com.norvoza.ui.marketplace.mobile_topup.intro;

import com.norvoza.core.provider.ResourcesProvider;
import com.norvoza.core.provider.UriProvider;
import com.norvoza.domain.manager.FrequentCallContactManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MobileTopUpIntroViewModel_Factory implements Factory<MobileTopUpIntroViewModel> {
  private final Provider<UriProvider> uriProvider;

  private final Provider<FrequentCallContactManager> frequentCallContactManagerProvider;

  private final Provider<ResourcesProvider> resourcesProvider;

  public MobileTopUpIntroViewModel_Factory(Provider<UriProvider> uriProvider,
      Provider<FrequentCallContactManager> frequentCallContactManagerProvider,
      Provider<ResourcesProvider> resourcesProvider) {
    this.uriProvider = uriProvider;
    this.frequentCallContactManagerProvider = frequentCallContactManagerProvider;
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public MobileTopUpIntroViewModel get() {
    // Every provider is resolved on each call, and newInstance always calls the constructor, so
    // each get() returns a new view model; whether its dependencies are shared depends on each
    // provider's scope.
    return newInstance(uriProvider.get(), frequentCallContactManagerProvider.get(), resourcesProvider.get());
  }

  public static MobileTopUpIntroViewModel_Factory create(Provider<UriProvider> uriProvider,
      Provider<FrequentCallContactManager> frequentCallContactManagerProvider,
      Provider<ResourcesProvider> resourcesProvider) {
    return new MobileTopUpIntroViewModel_Factory(uriProvider, frequentCallContactManagerProvider, resourcesProvider);
  }

  /**
   * Argument order follows the view model constructor: URI provider, frequent-call contact
   * manager, then resources provider.
   */
  public static MobileTopUpIntroViewModel newInstance(UriProvider uriProvider,
      FrequentCallContactManager frequentCallContactManager, ResourcesProvider resourcesProvider) {
    return new MobileTopUpIntroViewModel(uriProvider, frequentCallContactManager, resourcesProvider);
  }
}
