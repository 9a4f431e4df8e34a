/*
 * Creates WebViewHostViewModel instances for Dagger from three providers, one for each constructor
 * dependency. create() wires the providers into a factory, get() resolves all three and hands them
 * to newInstance, and newInstance calls the constructor directly.
 */
package com.norvoza.ui.webview.activity;

import com.norvoza.core.provider.ResourcesProvider;
import com.norvoza.domain.features.user.usecase.AreShopsAvailableUseCase;
import com.norvoza.domain.features.user.usecase.CanClaimVoucherUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class WebViewHostViewModel_Factory implements Factory<WebViewHostViewModel> {
  private final Provider<CanClaimVoucherUseCase> canClaimVoucherUseCaseProvider;

  private final Provider<AreShopsAvailableUseCase> areShopsAvailableUseCaseProvider;

  private final Provider<ResourcesProvider> resourcesProvider;

  public WebViewHostViewModel_Factory(
      Provider<CanClaimVoucherUseCase> canClaimVoucherUseCaseProvider,
      Provider<AreShopsAvailableUseCase> areShopsAvailableUseCaseProvider,
      Provider<ResourcesProvider> resourcesProvider) {
    // Stores the providers only; no dependency is resolved while the factory is being built.
    this.canClaimVoucherUseCaseProvider = canClaimVoucherUseCaseProvider;
    this.areShopsAvailableUseCaseProvider = areShopsAvailableUseCaseProvider;
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public WebViewHostViewModel get() {
    // Resolves the providers on every call, in constructor order, so each get() yields a new view
    // model. How widely its dependencies are shared depends on their own bindings.
    return newInstance(canClaimVoucherUseCaseProvider.get(), areShopsAvailableUseCaseProvider.get(), resourcesProvider.get());
  }

  public static WebViewHostViewModel_Factory create(
      Provider<CanClaimVoucherUseCase> canClaimVoucherUseCaseProvider,
      Provider<AreShopsAvailableUseCase> areShopsAvailableUseCaseProvider,
      Provider<ResourcesProvider> resourcesProvider) {
    return new WebViewHostViewModel_Factory(canClaimVoucherUseCaseProvider, areShopsAvailableUseCaseProvider, resourcesProvider);
  }

  public static WebViewHostViewModel newInstance(CanClaimVoucherUseCase canClaimVoucherUseCase,
      AreShopsAvailableUseCase areShopsAvailableUseCase, ResourcesProvider resourcesProvider) {
    // All three parameter types differ, so a misordered call fails to compile.
    return new WebViewHostViewModel(canClaimVoucherUseCase, areShopsAvailableUseCase, resourcesProvider);
  }
}
