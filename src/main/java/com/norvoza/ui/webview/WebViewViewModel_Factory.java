/*
 * Builds WebViewViewModel objects for Dagger from fifteen held providers: nine use cases,
 * UserManager, Preferences, and four app-level providers for analytics, URIs, network and
 * resources. create() makes the factory, and get() resolves every provider at that moment and
 * forwards the results to newInstance, which calls the view model constructor. The same fifteen
 * dependencies appear in the same order in the fields, the constructor, create and newInstance,
 * and that order must track the WebViewViewModel constructor. WebViewViewModel_HiltModules binds
 * WebViewViewModel into Hilt's String-keyed ViewModel map.
 */
package com.norvoza.ui.webview;

import com.norvoza.core.provider.AnalyticsProvider;
import com.norvoza.core.provider.NetworkProvider;
import com.norvoza.core.provider.ResourcesProvider;
import com.norvoza.core.provider.UriProvider;
import com.norvoza.data.local.sharedprefs.Preferences;
import com.norvoza.domain.features.iar.usecase.FetchIARValuesUseCase;
import com.norvoza.domain.features.iar.usecase.GetVoucherCarouselIdUseCase;
import com.norvoza.domain.features.iar.usecase.IsIAREnabledUseCase;
import com.norvoza.domain.features.iar.usecase.IsInAppMessageEnabledUseCase;
import com.norvoza.domain.features.user.usecase.AreShopsAvailableUseCase;
import com.norvoza.domain.features.user.usecase.CanClaimVoucherUseCase;
import com.norvoza.domain.features.user.usecase.GetUserCountryUseCase;
import com.norvoza.domain.features.user.usecase.GetUserInfoUseCase;
import com.norvoza.domain.features.user.usecase.LogoutUserUseCase;
import com.norvoza.manager.user.UserManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WebViewViewModel_Factory implements Factory<WebViewViewModel> {
  /**
   * Each field holds a Provider rather than the dependency, so nothing is resolved when the
   * factory is built; resolution happens per get() call, and whether two calls share an object
   * depends on each provider's scope.
   */
  private final Provider<FetchIARValuesUseCase> fetchIARValuesUseCAseProvider;

  private final Provider<IsIAREnabledUseCase> isIAREnabledUseCaseProvider;

  private final Provider<GetUserInfoUseCase> getUserInfoUseCaseProvider;

  private final Provider<IsInAppMessageEnabledUseCase> isInAppMessageEnabledUseCaseProvider;

  private final Provider<AreShopsAvailableUseCase> areShopsAvailableUseCaseProvider;

  private final Provider<CanClaimVoucherUseCase> canClaimVoucherUseCaseProvider;

  private final Provider<GetVoucherCarouselIdUseCase> getCarouselIdUseCaseProvider;

  private final Provider<GetUserCountryUseCase> getUserCountryUseCaseProvider;

  private final Provider<LogoutUserUseCase> logoutUserUseCaseProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<Preferences> preferencesProvider;

  /**
   * analyticsProvider, uriProvider, networkProvider and resourcesProvider are javax Providers
   * whose get() yields the app's AnalyticsProvider, UriProvider, NetworkProvider and
   * ResourcesProvider objects, not further Provider wrappers.
   */
  private final Provider<AnalyticsProvider> analyticsProvider;

  private final Provider<UriProvider> uriProvider;

  private final Provider<NetworkProvider> networkProvider;

  private final Provider<ResourcesProvider> resourcesProvider;

  /**
   * Only stores the providers; no get() runs here, so constructing the factory never touches the
   * dependency graph beyond these references.
   */
  public WebViewViewModel_Factory(Provider<FetchIARValuesUseCase> fetchIARValuesUseCAseProvider,
      Provider<IsIAREnabledUseCase> isIAREnabledUseCaseProvider,
      Provider<GetUserInfoUseCase> getUserInfoUseCaseProvider,
      Provider<IsInAppMessageEnabledUseCase> isInAppMessageEnabledUseCaseProvider,
      Provider<AreShopsAvailableUseCase> areShopsAvailableUseCaseProvider,
      Provider<CanClaimVoucherUseCase> canClaimVoucherUseCaseProvider,
      Provider<GetVoucherCarouselIdUseCase> getCarouselIdUseCaseProvider,
      Provider<GetUserCountryUseCase> getUserCountryUseCaseProvider,
      Provider<LogoutUserUseCase> logoutUserUseCaseProvider,
      Provider<UserManager> userManagerProvider, Provider<Preferences> preferencesProvider,
      Provider<AnalyticsProvider> analyticsProvider, Provider<UriProvider> uriProvider,
      Provider<NetworkProvider> networkProvider,
      Provider<ResourcesProvider> resourcesProvider) {
    // Each assignment pairs a parameter with the field of the same name; get() later reads these
    // fields in this same order.
    this.fetchIARValuesUseCAseProvider = fetchIARValuesUseCAseProvider;
    this.isIAREnabledUseCaseProvider = isIAREnabledUseCaseProvider;
    this.getUserInfoUseCaseProvider = getUserInfoUseCaseProvider;
    this.isInAppMessageEnabledUseCaseProvider = isInAppMessageEnabledUseCaseProvider;
    this.areShopsAvailableUseCaseProvider = areShopsAvailableUseCaseProvider;
    this.canClaimVoucherUseCaseProvider = canClaimVoucherUseCaseProvider;
    this.getCarouselIdUseCaseProvider = getCarouselIdUseCaseProvider;
    this.getUserCountryUseCaseProvider = getUserCountryUseCaseProvider;
    this.logoutUserUseCaseProvider = logoutUserUseCaseProvider;
    this.userManagerProvider = userManagerProvider;
    this.preferencesProvider = preferencesProvider;
    this.analyticsProvider = analyticsProvider;
    this.uriProvider = uriProvider;
    this.networkProvider = networkProvider;
    this.resourcesProvider = resourcesProvider;
  }

  /**
   * Satisfies Dagger's Factory contract; a component calls this whenever it needs a
   * WebViewViewModel.
   */
  @Override
  public WebViewViewModel get() {
    // Java evaluates the fifteen get() calls left to right before newInstance runs, so if any
    // provider throws, later providers are not asked and no view model is built; each successful
    // call yields a new WebViewViewModel.
    return newInstance(fetchIARValuesUseCAseProvider.get(), isIAREnabledUseCaseProvider.get(), getUserInfoUseCaseProvider.get(), isInAppMessageEnabledUseCaseProvider.get(), areShopsAvailableUseCaseProvider.get(), canClaimVoucherUseCaseProvider.get(), getCarouselIdUseCaseProvider.get(), getUserCountryUseCaseProvider.get(), logoutUserUseCaseProvider.get(), userManagerProvider.get(), preferencesProvider.get(), analyticsProvider.get(), uriProvider.get(), networkProvider.get(), resourcesProvider.get());
  }

  /**
   * Static entry point that wiring code uses to obtain a factory; it forwards to the constructor
   * with parameters in the same order.
   */
  public static WebViewViewModel_Factory create(
      Provider<FetchIARValuesUseCase> fetchIARValuesUseCAseProvider,
      Provider<IsIAREnabledUseCase> isIAREnabledUseCaseProvider,
      Provider<GetUserInfoUseCase> getUserInfoUseCaseProvider,
      Provider<IsInAppMessageEnabledUseCase> isInAppMessageEnabledUseCaseProvider,
      Provider<AreShopsAvailableUseCase> areShopsAvailableUseCaseProvider,
      Provider<CanClaimVoucherUseCase> canClaimVoucherUseCaseProvider,
      Provider<GetVoucherCarouselIdUseCase> getCarouselIdUseCaseProvider,
      Provider<GetUserCountryUseCase> getUserCountryUseCaseProvider,
      Provider<LogoutUserUseCase> logoutUserUseCaseProvider,
      Provider<UserManager> userManagerProvider, Provider<Preferences> preferencesProvider,
      Provider<AnalyticsProvider> analyticsProvider, Provider<UriProvider> uriProvider,
      Provider<NetworkProvider> networkProvider, Provider<ResourcesProvider> resourcesProvider) {
    return new WebViewViewModel_Factory(fetchIARValuesUseCAseProvider, isIAREnabledUseCaseProvider, getUserInfoUseCaseProvider, isInAppMessageEnabledUseCaseProvider, areShopsAvailableUseCaseProvider, canClaimVoucherUseCaseProvider, getCarouselIdUseCaseProvider, getUserCountryUseCaseProvider, logoutUserUseCaseProvider, userManagerProvider, preferencesProvider, analyticsProvider, uriProvider, networkProvider, resourcesProvider);
  }

  /**
   * Public and static, so a caller holding already-resolved dependencies can construct the view
   * model directly without providers.
   */
  public static WebViewViewModel newInstance(FetchIARValuesUseCase fetchIARValuesUseCAse,
      IsIAREnabledUseCase isIAREnabledUseCase, GetUserInfoUseCase getUserInfoUseCase,
      IsInAppMessageEnabledUseCase isInAppMessageEnabledUseCase,
      AreShopsAvailableUseCase areShopsAvailableUseCase,
      CanClaimVoucherUseCase canClaimVoucherUseCase,
      GetVoucherCarouselIdUseCase getCarouselIdUseCase, GetUserCountryUseCase getUserCountryUseCase,
      LogoutUserUseCase logoutUserUseCase, UserManager userManager, Preferences preferences,
      AnalyticsProvider analyticsProvider, UriProvider uriProvider,
      NetworkProvider networkProvider, ResourcesProvider resourcesProvider) {
    // Arguments are matched by position only, so this list must follow the WebViewViewModel
    // constructor's parameter order exactly.
    return new WebViewViewModel(fetchIARValuesUseCAse, isIAREnabledUseCase, getUserInfoUseCase, isInAppMessageEnabledUseCase, areShopsAvailableUseCase, canClaimVoucherUseCase, getCarouselIdUseCase, getUserCountryUseCase, logoutUserUseCase, userManager, preferences, analyticsProvider, uriProvider, networkProvider, resourcesProvider);
  }
}
