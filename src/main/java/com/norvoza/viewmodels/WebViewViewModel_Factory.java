/*
 * Builds WebViewViewModel instances for Dagger from nine providers: seven use cases, a Preferences
 * store and a ResourcesProvider. The constructor or the static create stores the providers, and
 * each get() call asks every provider for a value and hands all nine to newInstance, which calls
 * the view model constructor. The same parameter order appears in the constructor, create,
 * newInstance and get, so adding or reordering a dependency means changing all four together.
 */
package com.norvoza.viewmodels;

import com.norvoza.core.provider.ResourcesProvider;
import com.norvoza.data.local.sharedprefs.Preferences;
import com.norvoza.domain.features.iar.usecase.FetchIARValuesUseCase;
import com.norvoza.domain.features.iar.usecase.GetVoucherCarouselIdUseCase;
import com.norvoza.domain.features.iar.usecase.IsIAREnabledUseCase;
import com.norvoza.domain.features.iar.usecase.IsInAppMessageEnabledUseCase;
import com.norvoza.domain.features.user.usecase.AreShopsAvailableUseCase;
import com.norvoza.domain.features.user.usecase.CanClaimVoucherUseCase;
import com.norvoza.domain.features.user.usecase.GetUserInfoUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WebViewViewModel_Factory implements Factory<WebViewViewModel> {
  /**
   * Each field holds a Provider rather than a value, so no dependency is resolved until get()
   * runs.
   */
  private final Provider<FetchIARValuesUseCase> fetchIARValuesUseCAseProvider;

  private final Provider<IsIAREnabledUseCase> isIAREnabledUseCaseProvider;

  private final Provider<GetUserInfoUseCase> getUserInfoUseCaseProvider;

  private final Provider<IsInAppMessageEnabledUseCase> isInAppMessageEnabledUseCaseProvider;

  private final Provider<AreShopsAvailableUseCase> areShopsAvailableUseCaseProvider;

  private final Provider<CanClaimVoucherUseCase> canClaimVoucherUseCaseProvider;

  /**
   * This provider's value goes in the seventh constructor slot, between the claim-voucher use case
   * and the preferences.
   */
  private final Provider<GetVoucherCarouselIdUseCase> getCarouselIdUseCaseProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<ResourcesProvider> resourcesProvider;

  /**
   * Only stores the providers without calling them, so creating the factory creates none of the
   * view model's dependencies.
   */
  public WebViewViewModel_Factory(Provider<FetchIARValuesUseCase> fetchIARValuesUseCAseProvider,
      Provider<IsIAREnabledUseCase> isIAREnabledUseCaseProvider,
      Provider<GetUserInfoUseCase> getUserInfoUseCaseProvider,
      Provider<IsInAppMessageEnabledUseCase> isInAppMessageEnabledUseCaseProvider,
      Provider<AreShopsAvailableUseCase> areShopsAvailableUseCaseProvider,
      Provider<CanClaimVoucherUseCase> canClaimVoucherUseCaseProvider,
      Provider<GetVoucherCarouselIdUseCase> getCarouselIdUseCaseProvider,
      Provider<Preferences> preferencesProvider, Provider<ResourcesProvider> resourcesProvider) {
    this.fetchIARValuesUseCAseProvider = fetchIARValuesUseCAseProvider;
    this.isIAREnabledUseCaseProvider = isIAREnabledUseCaseProvider;
    this.getUserInfoUseCaseProvider = getUserInfoUseCaseProvider;
    this.isInAppMessageEnabledUseCaseProvider = isInAppMessageEnabledUseCaseProvider;
    this.areShopsAvailableUseCaseProvider = areShopsAvailableUseCaseProvider;
    this.canClaimVoucherUseCaseProvider = canClaimVoucherUseCaseProvider;
    this.getCarouselIdUseCaseProvider = getCarouselIdUseCaseProvider;
    this.preferencesProvider = preferencesProvider;
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public WebViewViewModel get() {
    // Each provider is called once per get(), left to right as Java evaluates arguments, so each
    // request builds one view model from whatever instances the bindings supply at that moment; if
    // any provider throws, no view model is created.
    return newInstance(fetchIARValuesUseCAseProvider.get(), isIAREnabledUseCaseProvider.get(), getUserInfoUseCaseProvider.get(), isInAppMessageEnabledUseCaseProvider.get(), areShopsAvailableUseCaseProvider.get(), canClaimVoucherUseCaseProvider.get(), getCarouselIdUseCaseProvider.get(), preferencesProvider.get(), resourcesProvider.get());
  }

  /**
   * A static counterpart to the constructor that does no caching, so each call returns a separate
   * factory.
   */
  public static WebViewViewModel_Factory create(
      Provider<FetchIARValuesUseCase> fetchIARValuesUseCAseProvider,
      Provider<IsIAREnabledUseCase> isIAREnabledUseCaseProvider,
      Provider<GetUserInfoUseCase> getUserInfoUseCaseProvider,
      Provider<IsInAppMessageEnabledUseCase> isInAppMessageEnabledUseCaseProvider,
      Provider<AreShopsAvailableUseCase> areShopsAvailableUseCaseProvider,
      Provider<CanClaimVoucherUseCase> canClaimVoucherUseCaseProvider,
      Provider<GetVoucherCarouselIdUseCase> getCarouselIdUseCaseProvider,
      Provider<Preferences> preferencesProvider, Provider<ResourcesProvider> resourcesProvider) {
    return new WebViewViewModel_Factory(fetchIARValuesUseCAseProvider, isIAREnabledUseCaseProvider, getUserInfoUseCaseProvider, isInAppMessageEnabledUseCaseProvider, areShopsAvailableUseCaseProvider, canClaimVoucherUseCaseProvider, getCarouselIdUseCaseProvider, preferencesProvider, resourcesProvider);
  }

  /**
   * Builds a view model from values that are already resolved, for callers that bypass the
   * providers; it passes the arguments straight through in the same order.
   */
  public static WebViewViewModel newInstance(FetchIARValuesUseCase fetchIARValuesUseCAse,
      IsIAREnabledUseCase isIAREnabledUseCase, GetUserInfoUseCase getUserInfoUseCase,
      IsInAppMessageEnabledUseCase isInAppMessageEnabledUseCase,
      AreShopsAvailableUseCase areShopsAvailableUseCase,
      CanClaimVoucherUseCase canClaimVoucherUseCase,
      GetVoucherCarouselIdUseCase getCarouselIdUseCase, Preferences preferences,
      ResourcesProvider resourcesProvider) {
    return new WebViewViewModel(fetchIARValuesUseCAse, isIAREnabledUseCase, getUserInfoUseCase, isInAppMessageEnabledUseCase, areShopsAvailableUseCase, canClaimVoucherUseCase, getCarouselIdUseCase, preferences, resourcesProvider);
  }
}
