/*
 * Creates WebViewViewModel instances for Dagger from fifteen providers, one for each constructor
 * dependency: use cases, user and preference stores, analytics, and the URI, network and resources
 * providers. create() wires the providers into a factory, get() resolves every one of them and
 * passes the values to newInstance, and newInstance calls the constructor in the same argument
 * order. The factory keeps no state beyond its final provider fields, so one instance can serve
 * any number of get() calls.
 */
package com.norvoza.ui.webview.fragment;

import com.norvoza.core.provider.NetworkProvider;
import com.norvoza.core.provider.ResourcesProvider;
import com.norvoza.core.provider.UriProvider;
import com.norvoza.data.local.sharedprefs.Preferences;
import com.norvoza.domain.features.iar.usecase.FetchRemoteConfigValuesUseCase;
import com.norvoza.domain.features.iar.usecase.GetVoucherCarouselIdUseCase;
import com.norvoza.domain.features.iar.usecase.IsIAREnabledUseCase;
import com.norvoza.domain.features.iar.usecase.IsInAppMessageEnabledUseCase;
import com.norvoza.domain.features.user.usecase.AreShopsAvailableUseCase;
import com.norvoza.domain.features.user.usecase.CanClaimVoucherUseCase;
import com.norvoza.domain.features.user.usecase.GetUserCountryUseCase;
import com.norvoza.domain.features.user.usecase.GetUserInfoUseCase;
import com.norvoza.domain.features.user.usecase.LogoutUserUseCase;
import com.norvoza.domain.manager.AnalyticsManager;
import com.norvoza.manager.user.UserManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class WebViewViewModel_Factory implements Factory<WebViewViewModel> {
  /**
   * There are fifteen provider fields, one per WebViewViewModel constructor parameter. The
   * constructor, get(), create() and newInstance all list them in the same order, and that shared
   * order is what ties each value to its parameter; adding a dependency means extending all four
   * lists at the same position.
   */
  private final Provider<FetchRemoteConfigValuesUseCase> fetchRemoteConfigValuesUseCAseProvider;

  private final Provider<IsIAREnabledUseCase> isIAREnabledUseCaseProvider;

  private final Provider<GetUserInfoUseCase> getUserInfoUseCaseProvider;

  private final Provider<IsInAppMessageEnabledUseCase> isInAppMessageEnabledUseCaseProvider;

  private final Provider<AreShopsAvailableUseCase> areShopsAvailableUseCaseProvider;

  private final Provider<CanClaimVoucherUseCase> canClaimVoucherUseCaseProvider;

  /**
   * This field is typed for GetVoucherCarouselIdUseCase, although its name is shorter. Callers
   * must pass a provider of that use case in the seventh position.
   */
  private final Provider<GetVoucherCarouselIdUseCase> getCarouselIdUseCaseProvider;

  private final Provider<GetUserCountryUseCase> getUserCountryUseCaseProvider;

  private final Provider<LogoutUserUseCase> logoutUserUseCaseProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  /**
   * This field and the next two hold Providers of classes whose own names end in Provider. For
   * example, uriProvider.get() yields a UriProvider instance rather than a URI.
   */
  private final Provider<UriProvider> uriProvider;

  private final Provider<NetworkProvider> networkProvider;

  private final Provider<ResourcesProvider> resourcesProvider;

  /**
   * Only stores the providers. Nothing is resolved until get(), so building the factory creates
   * none of the fifteen dependencies.
   */
  public WebViewViewModel_Factory(
      Provider<FetchRemoteConfigValuesUseCase> fetchRemoteConfigValuesUseCAseProvider,
      Provider<IsIAREnabledUseCase> isIAREnabledUseCaseProvider,
      Provider<GetUserInfoUseCase> getUserInfoUseCaseProvider,
      Provider<IsInAppMessageEnabledUseCase> isInAppMessageEnabledUseCaseProvider,
      Provider<AreShopsAvailableUseCase> areShopsAvailableUseCaseProvider,
      Provider<CanClaimVoucherUseCase> canClaimVoucherUseCaseProvider,
      Provider<GetVoucherCarouselIdUseCase> getCarouselIdUseCaseProvider,
      Provider<GetUserCountryUseCase> getUserCountryUseCaseProvider,
      Provider<LogoutUserUseCase> logoutUserUseCaseProvider,
      Provider<UserManager> userManagerProvider,
      Provider<Preferences> preferencesProvider,
      Provider<AnalyticsManager> analyticsManagerProvider, Provider<UriProvider> uriProvider,
      Provider<NetworkProvider> networkProvider, Provider<ResourcesProvider> resourcesProvider) {
    this.fetchRemoteConfigValuesUseCAseProvider = fetchRemoteConfigValuesUseCAseProvider;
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
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.uriProvider = uriProvider;
    this.networkProvider = networkProvider;
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public WebViewViewModel get() {
    // Each call resolves all fifteen providers in field order and builds a new view model.
    // Whether, say, the UserManager or Preferences instance is shared with other view models
    // depends on how that binding is scoped, not on this factory. If any provider's get() throws,
    // no view model is created and the exception propagates to the caller.
    return newInstance(fetchRemoteConfigValuesUseCAseProvider.get(), isIAREnabledUseCaseProvider.get(), getUserInfoUseCaseProvider.get(), isInAppMessageEnabledUseCaseProvider.get(), areShopsAvailableUseCaseProvider.get(), canClaimVoucherUseCaseProvider.get(), getCarouselIdUseCaseProvider.get(), getUserCountryUseCaseProvider.get(), logoutUserUseCaseProvider.get(), userManagerProvider.get(), preferencesProvider.get(), analyticsManagerProvider.get(), uriProvider.get(), networkProvider.get(), resourcesProvider.get());
  }

  /**
   * Static entry point the component uses to wire the providers; the argument order matches the
   * constructor.
   */
  public static WebViewViewModel_Factory create(
      Provider<FetchRemoteConfigValuesUseCase> fetchRemoteConfigValuesUseCAseProvider,
      Provider<IsIAREnabledUseCase> isIAREnabledUseCaseProvider,
      Provider<GetUserInfoUseCase> getUserInfoUseCaseProvider,
      Provider<IsInAppMessageEnabledUseCase> isInAppMessageEnabledUseCaseProvider,
      Provider<AreShopsAvailableUseCase> areShopsAvailableUseCaseProvider,
      Provider<CanClaimVoucherUseCase> canClaimVoucherUseCaseProvider,
      Provider<GetVoucherCarouselIdUseCase> getCarouselIdUseCaseProvider,
      Provider<GetUserCountryUseCase> getUserCountryUseCaseProvider,
      Provider<LogoutUserUseCase> logoutUserUseCaseProvider,
      Provider<UserManager> userManagerProvider,
      Provider<Preferences> preferencesProvider,
      Provider<AnalyticsManager> analyticsManagerProvider, Provider<UriProvider> uriProvider,
      Provider<NetworkProvider> networkProvider, Provider<ResourcesProvider> resourcesProvider) {
    return new WebViewViewModel_Factory(fetchRemoteConfigValuesUseCAseProvider, isIAREnabledUseCaseProvider, getUserInfoUseCaseProvider, isInAppMessageEnabledUseCaseProvider, areShopsAvailableUseCaseProvider, canClaimVoucherUseCaseProvider, getCarouselIdUseCaseProvider, getUserCountryUseCaseProvider, logoutUserUseCaseProvider, userManagerProvider, preferencesProvider, analyticsManagerProvider, uriProvider, networkProvider, resourcesProvider);
  }

  /**
   * Calls the constructor directly, so it can also be used with dependencies that do not come from
   * providers. Every parameter has a distinct type, so a misordered call fails to compile instead
   * of silently swapping two dependencies.
   */
  public static WebViewViewModel newInstance(
      FetchRemoteConfigValuesUseCase fetchRemoteConfigValuesUseCAse,
      IsIAREnabledUseCase isIAREnabledUseCase, GetUserInfoUseCase getUserInfoUseCase,
      IsInAppMessageEnabledUseCase isInAppMessageEnabledUseCase,
      AreShopsAvailableUseCase areShopsAvailableUseCase,
      CanClaimVoucherUseCase canClaimVoucherUseCase,
      GetVoucherCarouselIdUseCase getCarouselIdUseCase,
      GetUserCountryUseCase getUserCountryUseCase, LogoutUserUseCase logoutUserUseCase,
      UserManager userManager, Preferences preferences, AnalyticsManager analyticsManager,
      UriProvider uriProvider, NetworkProvider networkProvider,
      ResourcesProvider resourcesProvider) {
    return new WebViewViewModel(fetchRemoteConfigValuesUseCAse, isIAREnabledUseCase, getUserInfoUseCase, isInAppMessageEnabledUseCase, areShopsAvailableUseCase, canClaimVoucherUseCase, getCarouselIdUseCase, getUserCountryUseCase, logoutUserUseCase, userManager, preferences, analyticsManager, uriProvider, networkProvider, resourcesProvider);
  }
}
