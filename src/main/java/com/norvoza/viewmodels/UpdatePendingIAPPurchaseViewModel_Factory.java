/*
 * Creates UpdatePendingIAPPurchaseViewModel objects for Dagger from nine providers. Six supply
 * in-app purchase use cases for updating packs and history, looking up history by token, saving
 * it, listing syncable history and checking status; the rest supply preferences, analytics and
 * resources. The constructor or create stores the providers. get calls each one once and passes
 * the values to newInstance, which forwards them by position to the view model's constructor, so
 * every get call builds a new view model.
 */
package com.norvoza.viewmodels;

import com.norvoza.core.provider.AnalyticsProvider;
import com.norvoza.core.provider.ResourcesProvider;
import com.norvoza.data.local.sharedprefs.Preferences;
import com.norvoza.domain.features.purchase.usecase.GetAllSyncableInAppPurchaseHistoryUseCase;
import com.norvoza.domain.features.purchase.usecase.GetInAppPurchaseHistoryByTokenUseCase;
import com.norvoza.domain.features.purchase.usecase.GetInAppPurchaseStatusUseCase;
import com.norvoza.domain.features.purchase.usecase.SaveInAppPurchaseHistoryUseCase;
import com.norvoza.domain.features.purchase.usecase.UpdateInAppPurchaseHistoryUseCase;
import com.norvoza.domain.features.purchase.usecase.UpdateInAppPurchasePackUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Acts as a Dagger Factory, which is itself a Provider, so it can be injected wherever a provider
 * of this view model is needed.
 */
public final class UpdatePendingIAPPurchaseViewModel_Factory implements Factory<UpdatePendingIAPPurchaseViewModel> {
  private final Provider<UpdateInAppPurchasePackUseCase> updateInAppPurchasePackUseCaseProvider;

  /**
   * Supplies Preferences, the same type that MainActivity_MembersInjector sets on MainActivity as
   * prefs.
   */
  private final Provider<Preferences> preferencesProvider;

  private final Provider<UpdateInAppPurchaseHistoryUseCase> updateInAppPurchaseHistoryUseCaseProvider;

  /**
   * Supplies the same lookup use case type that MainActivity_MembersInjector sets on MainActivity.
   */
  private final Provider<GetInAppPurchaseHistoryByTokenUseCase> getInAppPurchaseHistoryByTokenUseCaseProvider;

  private final Provider<SaveInAppPurchaseHistoryUseCase> saveInAppPurchaseHistoryUseCaseProvider;

  private final Provider<GetAllSyncableInAppPurchaseHistoryUseCase> getAllSyncableInAppPurchaseHistoryUseCaseProvider;

  private final Provider<GetInAppPurchaseStatusUseCase> getInAppPurchaseStatusUseCaseProvider;

  private final Provider<AnalyticsProvider> analyticsProvider;

  private final Provider<ResourcesProvider> resourcesProvider;

  /**
   * Stores the providers without calling them, so no use case is created until get runs.
   */
  public UpdatePendingIAPPurchaseViewModel_Factory(
      Provider<UpdateInAppPurchasePackUseCase> updateInAppPurchasePackUseCaseProvider,
      Provider<Preferences> preferencesProvider,
      Provider<UpdateInAppPurchaseHistoryUseCase> updateInAppPurchaseHistoryUseCaseProvider,
      Provider<GetInAppPurchaseHistoryByTokenUseCase> getInAppPurchaseHistoryByTokenUseCaseProvider,
      Provider<SaveInAppPurchaseHistoryUseCase> saveInAppPurchaseHistoryUseCaseProvider,
      Provider<GetAllSyncableInAppPurchaseHistoryUseCase> getAllSyncableInAppPurchaseHistoryUseCaseProvider,
      Provider<GetInAppPurchaseStatusUseCase> getInAppPurchaseStatusUseCaseProvider,
      Provider<AnalyticsProvider> analyticsProvider,
      Provider<ResourcesProvider> resourcesProvider) {
    this.updateInAppPurchasePackUseCaseProvider = updateInAppPurchasePackUseCaseProvider;
    this.preferencesProvider = preferencesProvider;
    this.updateInAppPurchaseHistoryUseCaseProvider = updateInAppPurchaseHistoryUseCaseProvider;
    this.getInAppPurchaseHistoryByTokenUseCaseProvider = getInAppPurchaseHistoryByTokenUseCaseProvider;
    this.saveInAppPurchaseHistoryUseCaseProvider = saveInAppPurchaseHistoryUseCaseProvider;
    this.getAllSyncableInAppPurchaseHistoryUseCaseProvider = getAllSyncableInAppPurchaseHistoryUseCaseProvider;
    this.getInAppPurchaseStatusUseCaseProvider = getInAppPurchaseStatusUseCaseProvider;
    this.analyticsProvider = analyticsProvider;
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public UpdatePendingIAPPurchaseViewModel get() {
    // Providers are called left to right in field order. If one throws, the rest are not called
    // and no view model is returned.
    return newInstance(updateInAppPurchasePackUseCaseProvider.get(), preferencesProvider.get(), updateInAppPurchaseHistoryUseCaseProvider.get(), getInAppPurchaseHistoryByTokenUseCaseProvider.get(), saveInAppPurchaseHistoryUseCaseProvider.get(), getAllSyncableInAppPurchaseHistoryUseCaseProvider.get(), getInAppPurchaseStatusUseCaseProvider.get(), analyticsProvider.get(), resourcesProvider.get());
  }

  /**
   * Same as calling the constructor; it does no checking and no caching.
   */
  public static UpdatePendingIAPPurchaseViewModel_Factory create(
      Provider<UpdateInAppPurchasePackUseCase> updateInAppPurchasePackUseCaseProvider,
      Provider<Preferences> preferencesProvider,
      Provider<UpdateInAppPurchaseHistoryUseCase> updateInAppPurchaseHistoryUseCaseProvider,
      Provider<GetInAppPurchaseHistoryByTokenUseCase> getInAppPurchaseHistoryByTokenUseCaseProvider,
      Provider<SaveInAppPurchaseHistoryUseCase> saveInAppPurchaseHistoryUseCaseProvider,
      Provider<GetAllSyncableInAppPurchaseHistoryUseCase> getAllSyncableInAppPurchaseHistoryUseCaseProvider,
      Provider<GetInAppPurchaseStatusUseCase> getInAppPurchaseStatusUseCaseProvider,
      Provider<AnalyticsProvider> analyticsProvider,
      Provider<ResourcesProvider> resourcesProvider) {
    return new UpdatePendingIAPPurchaseViewModel_Factory(updateInAppPurchasePackUseCaseProvider, preferencesProvider, updateInAppPurchaseHistoryUseCaseProvider, getInAppPurchaseHistoryByTokenUseCaseProvider, saveInAppPurchaseHistoryUseCaseProvider, getAllSyncableInAppPurchaseHistoryUseCaseProvider, getInAppPurchaseStatusUseCaseProvider, analyticsProvider, resourcesProvider);
  }

  /**
   * Builds the view model from ready values without any provider. The parameter order must match
   * the UpdatePendingIAPPurchaseViewModel constructor, because the arguments are passed by
   * position.
   */
  public static UpdatePendingIAPPurchaseViewModel newInstance(
      UpdateInAppPurchasePackUseCase updateInAppPurchasePackUseCase, Preferences preferences,
      UpdateInAppPurchaseHistoryUseCase updateInAppPurchaseHistoryUseCase,
      GetInAppPurchaseHistoryByTokenUseCase getInAppPurchaseHistoryByTokenUseCase,
      SaveInAppPurchaseHistoryUseCase saveInAppPurchaseHistoryUseCase,
      GetAllSyncableInAppPurchaseHistoryUseCase getAllSyncableInAppPurchaseHistoryUseCase,
      GetInAppPurchaseStatusUseCase getInAppPurchaseStatusUseCase,
      AnalyticsProvider analyticsProvider, ResourcesProvider resourcesProvider) {
    return new UpdatePendingIAPPurchaseViewModel(updateInAppPurchasePackUseCase, preferences, updateInAppPurchaseHistoryUseCase, getInAppPurchaseHistoryByTokenUseCase, saveInAppPurchaseHistoryUseCase, getAllSyncableInAppPurchaseHistoryUseCase, getInAppPurchaseStatusUseCase, analyticsProvider, resourcesProvider);
  }
}
