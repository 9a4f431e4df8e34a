/*
 * Creates MainActivityViewModel objects for Dagger from ten providers covering remote config,
 * feature flags, voucher and shop checks, a summary-value migration, analytics, activity
 * lifecycle, initial tab selection and resources. The constructor or create stores the providers.
 * Each get call reads every provider once and forwards the ten values in a fixed order to
 * newInstance, which passes them by position to the view model's constructor. Nothing is cached
 * here, so two get calls build two separate view models.
 */
package com.norvoza.viewmodels;

import com.norvoza.core.provider.AnalyticsProvider;
import com.norvoza.core.provider.ResourcesProvider;
import com.norvoza.domain.features.call.usecase.MigrateSuccessfulSummaryValuesUseCase;
import com.norvoza.domain.features.iar.usecase.FetchRemoteConfigValuesUseCase;
import com.norvoza.domain.features.iar.usecase.GetMainScreenInitialTabIndexUseCase;
import com.norvoza.domain.features.iar.usecase.IsIAREnabledUseCase;
import com.norvoza.domain.features.iar.usecase.IsInAppMessageEnabledUseCase;
import com.norvoza.domain.features.user.usecase.AreShopsAvailableUseCase;
import com.norvoza.domain.features.user.usecase.CanClaimVoucherUseCase;
import com.norvoza.domain.manager.ActivityLifecycleManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Implements Dagger's Factory, which extends Provider, so it can stand wherever a provider of this
 * view model is expected.
 */
public final class MainActivityViewModel_Factory implements Factory<MainActivityViewModel> {
  private final Provider<FetchRemoteConfigValuesUseCase> fetchRemoteConfigValuesUseCaseProvider;

  /**
   * Supplies IsIAREnabledUseCase under the name getIAREnabled. The constructor, create and
   * newInstance all use that same name for this argument.
   */
  private final Provider<IsIAREnabledUseCase> getIAREnabledProvider;

  private final Provider<IsInAppMessageEnabledUseCase> isInAppMessageEnabledUseCaseProvider;

  private final Provider<CanClaimVoucherUseCase> canClaimVoucherUseCaseProvider;

  private final Provider<AreShopsAvailableUseCase> areShopsAvailableUseCaseProvider;

  /**
   * Supplies the migration use case; this factory only hands it to the view model and never runs
   * it.
   */
  private final Provider<MigrateSuccessfulSummaryValuesUseCase> migrateSuccessfulSummaryValuesUseCaseProvider;

  private final Provider<AnalyticsProvider> analyticsProvider;

  private final Provider<ActivityLifecycleManager> activityLifecycleManagerProvider;

  /**
   * Supplies GetMainScreenInitialTabIndexUseCase under the shorter name getInitialTabIndexUseCase,
   * which is used throughout this class.
   */
  private final Provider<GetMainScreenInitialTabIndexUseCase> getInitialTabIndexUseCaseProvider;

  private final Provider<ResourcesProvider> resourcesProvider;

  /**
   * Only stores the providers. None is called until get runs, so a failing provider shows up only
   * when a view model is requested.
   */
  public MainActivityViewModel_Factory(
      Provider<FetchRemoteConfigValuesUseCase> fetchRemoteConfigValuesUseCaseProvider,
      Provider<IsIAREnabledUseCase> getIAREnabledProvider,
      Provider<IsInAppMessageEnabledUseCase> isInAppMessageEnabledUseCaseProvider,
      Provider<CanClaimVoucherUseCase> canClaimVoucherUseCaseProvider,
      Provider<AreShopsAvailableUseCase> areShopsAvailableUseCaseProvider,
      Provider<MigrateSuccessfulSummaryValuesUseCase> migrateSuccessfulSummaryValuesUseCaseProvider,
      Provider<AnalyticsProvider> analyticsProvider,
      Provider<ActivityLifecycleManager> activityLifecycleManagerProvider,
      Provider<GetMainScreenInitialTabIndexUseCase> getInitialTabIndexUseCaseProvider,
      Provider<ResourcesProvider> resourcesProvider) {
    this.fetchRemoteConfigValuesUseCaseProvider = fetchRemoteConfigValuesUseCaseProvider;
    this.getIAREnabledProvider = getIAREnabledProvider;
    this.isInAppMessageEnabledUseCaseProvider = isInAppMessageEnabledUseCaseProvider;
    this.canClaimVoucherUseCaseProvider = canClaimVoucherUseCaseProvider;
    this.areShopsAvailableUseCaseProvider = areShopsAvailableUseCaseProvider;
    this.migrateSuccessfulSummaryValuesUseCaseProvider = migrateSuccessfulSummaryValuesUseCaseProvider;
    this.analyticsProvider = analyticsProvider;
    this.activityLifecycleManagerProvider = activityLifecycleManagerProvider;
    this.getInitialTabIndexUseCaseProvider = getInitialTabIndexUseCaseProvider;
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public MainActivityViewModel get() {
    // Arguments are evaluated left to right, so the providers are called in field order. If one
    // throws, the providers after it are never called and no view model is built.
    return newInstance(fetchRemoteConfigValuesUseCaseProvider.get(), getIAREnabledProvider.get(), isInAppMessageEnabledUseCaseProvider.get(), canClaimVoucherUseCaseProvider.get(), areShopsAvailableUseCaseProvider.get(), migrateSuccessfulSummaryValuesUseCaseProvider.get(), analyticsProvider.get(), activityLifecycleManagerProvider.get(), getInitialTabIndexUseCaseProvider.get(), resourcesProvider.get());
  }

  /**
   * Same as calling the constructor; it adds no checks and no caching.
   */
  public static MainActivityViewModel_Factory create(
      Provider<FetchRemoteConfigValuesUseCase> fetchRemoteConfigValuesUseCaseProvider,
      Provider<IsIAREnabledUseCase> getIAREnabledProvider,
      Provider<IsInAppMessageEnabledUseCase> isInAppMessageEnabledUseCaseProvider,
      Provider<CanClaimVoucherUseCase> canClaimVoucherUseCaseProvider,
      Provider<AreShopsAvailableUseCase> areShopsAvailableUseCaseProvider,
      Provider<MigrateSuccessfulSummaryValuesUseCase> migrateSuccessfulSummaryValuesUseCaseProvider,
      Provider<AnalyticsProvider> analyticsProvider,
      Provider<ActivityLifecycleManager> activityLifecycleManagerProvider,
      Provider<GetMainScreenInitialTabIndexUseCase> getInitialTabIndexUseCaseProvider,
      Provider<ResourcesProvider> resourcesProvider) {
    return new MainActivityViewModel_Factory(fetchRemoteConfigValuesUseCaseProvider, getIAREnabledProvider, isInAppMessageEnabledUseCaseProvider, canClaimVoucherUseCaseProvider, areShopsAvailableUseCaseProvider, migrateSuccessfulSummaryValuesUseCaseProvider, analyticsProvider, activityLifecycleManagerProvider, getInitialTabIndexUseCaseProvider, resourcesProvider);
  }

  /**
   * Builds the view model straight from ready values without any provider. The parameter order
   * must match MainActivityViewModel's constructor, because the arguments are passed by position.
   */
  public static MainActivityViewModel newInstance(
      FetchRemoteConfigValuesUseCase fetchRemoteConfigValuesUseCase,
      IsIAREnabledUseCase getIAREnabled, IsInAppMessageEnabledUseCase isInAppMessageEnabledUseCase,
      CanClaimVoucherUseCase canClaimVoucherUseCase,
      AreShopsAvailableUseCase areShopsAvailableUseCase,
      MigrateSuccessfulSummaryValuesUseCase migrateSuccessfulSummaryValuesUseCase,
      AnalyticsProvider analyticsProvider,
      ActivityLifecycleManager activityLifecycleManager,
      GetMainScreenInitialTabIndexUseCase getInitialTabIndexUseCase,
      ResourcesProvider resourcesProvider) {
    return new MainActivityViewModel(fetchRemoteConfigValuesUseCase, getIAREnabled, isInAppMessageEnabledUseCase, canClaimVoucherUseCase, areShopsAvailableUseCase, migrateSuccessfulSummaryValuesUseCase, analyticsProvider, activityLifecycleManager, getInitialTabIndexUseCase, resourcesProvider);
  }
}
