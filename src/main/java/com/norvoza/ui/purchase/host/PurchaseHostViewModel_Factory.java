/*
 * Builds PurchaseHostViewModel instances for Dagger. The constructor stores six providers. Each
 * get() call takes one value from every provider and passes them to newInstance in the view
 * model's parameter order. create() is the static entry point that wraps the providers, and
 * newInstance() can be called directly with dependencies that are already built.
 */
package com.norvoza.ui.purchase.host;

import com.norvoza.core.provider.ResourcesProvider;
import com.norvoza.data.local.sharedprefs.Preferences;
import com.norvoza.domain.features.user.usecase.AreShopsAvailableUseCase;
import com.norvoza.domain.features.user.usecase.CanClaimVoucherUseCase;
import com.norvoza.domain.manager.AnalyticsManager;
import com.norvoza.manager.billing.InAppPurchaseManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PurchaseHostViewModel_Factory implements Factory<PurchaseHostViewModel> {
  /**
   * Providers are held instead of values, so each get() resolves its dependencies at call time
   * under whatever scope the graph binds them with.
   */
  private final Provider<CanClaimVoucherUseCase> canClaimVoucherUseCaseProvider;

  private final Provider<AreShopsAvailableUseCase> areShopsAvailableUseCaseProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<InAppPurchaseManager> inAppPurchaseManagerProvider;

  private final Provider<ResourcesProvider> resourcesProvider;

  /**
   * Only stores the providers and calls none of them, so no dependency is created before get().
   */
  public PurchaseHostViewModel_Factory(
      Provider<CanClaimVoucherUseCase> canClaimVoucherUseCaseProvider,
      Provider<AreShopsAvailableUseCase> areShopsAvailableUseCaseProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<Preferences> preferencesProvider,
      Provider<InAppPurchaseManager> inAppPurchaseManagerProvider,
      Provider<ResourcesProvider> resourcesProvider) {
    this.canClaimVoucherUseCaseProvider = canClaimVoucherUseCaseProvider;
    this.areShopsAvailableUseCaseProvider = areShopsAvailableUseCaseProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.preferencesProvider = preferencesProvider;
    this.inAppPurchaseManagerProvider = inAppPurchaseManagerProvider;
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public PurchaseHostViewModel get() {
    // Each call returns a new view model. The providers are called in argument order, so one that
    // throws stops construction before the view model exists.
    return newInstance(canClaimVoucherUseCaseProvider.get(), areShopsAvailableUseCaseProvider.get(), analyticsManagerProvider.get(), preferencesProvider.get(), inAppPurchaseManagerProvider.get(), resourcesProvider.get());
  }

  public static PurchaseHostViewModel_Factory create(
      Provider<CanClaimVoucherUseCase> canClaimVoucherUseCaseProvider,
      Provider<AreShopsAvailableUseCase> areShopsAvailableUseCaseProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<Preferences> preferencesProvider,
      Provider<InAppPurchaseManager> inAppPurchaseManagerProvider,
      Provider<ResourcesProvider> resourcesProvider) {
    // Makes a new factory on every call, unlike the key factory, which shares one instance.
    return new PurchaseHostViewModel_Factory(canClaimVoucherUseCaseProvider, areShopsAvailableUseCaseProvider, analyticsManagerProvider, preferencesProvider, inAppPurchaseManagerProvider, resourcesProvider);
  }

  public static PurchaseHostViewModel newInstance(CanClaimVoucherUseCase canClaimVoucherUseCase,
      AreShopsAvailableUseCase areShopsAvailableUseCase, AnalyticsManager analyticsManager,
      Preferences preferences, InAppPurchaseManager inAppPurchaseManager,
      ResourcesProvider resourcesProvider) {
    // Takes ready dependencies, so it needs no Provider wrappers.
    return new PurchaseHostViewModel(canClaimVoucherUseCase, areShopsAvailableUseCase, analyticsManager, preferences, inAppPurchaseManager, resourcesProvider);
  }
}
