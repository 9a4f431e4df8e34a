/*
 * Builds UpdatePendingInAppPurchaseViewModel objects for Dagger by holding one Provider per
 * constructor dependency and resolving them on demand. The container calls create (or the
 * constructor) once with the ten providers, then calls get whenever a view model is needed. get
 * pulls a value from every provider and hands them to newInstance, which runs the view model
 * constructor. newInstance can also be called directly with ready-made dependencies, skipping the
 * providers. The providers sit in final fields shared by every get call, and the factory holds no
 * other state.
 */
package com.norvoza.viewmodels;

import com.norvoza.core.provider.ResourcesProvider;
import com.norvoza.data.local.sharedprefs.Preferences;
import com.norvoza.domain.features.purchase.usecase.GetAllSyncableInAppPurchaseHistoryUseCase;
import com.norvoza.domain.features.purchase.usecase.GetInAppPurchaseHistoryByTokenUseCase;
import com.norvoza.domain.features.purchase.usecase.GetInAppPurchaseStatusUseCase;
import com.norvoza.domain.features.purchase.usecase.SaveInAppPurchaseHistoryUseCase;
import com.norvoza.domain.features.purchase.usecase.UpdateInAppPurchaseHistoryUseCase;
import com.norvoza.domain.features.purchase.usecase.UpdateInAppPurchasePackUseCase;
import com.norvoza.domain.manager.AnalyticsManager;
import com.norvoza.manager.billing.InAppPurchaseManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Implements Dagger's Factory so the component can use it as a Provider of the view model; nothing
 * is cached, so each get call yields a distinct view model object.
 */
public final class UpdatePendingInAppPurchaseViewModel_Factory implements Factory<UpdatePendingInAppPurchaseViewModel> {
  /**
   * Providers are stored rather than their values so that resolution waits until get runs; every
   * field is assigned once in the constructor and never changed.
   */
  private final Provider<UpdateInAppPurchasePackUseCase> updateInAppPurchasePackUseCaseProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<UpdateInAppPurchaseHistoryUseCase> updateInAppPurchaseHistoryUseCaseProvider;

  private final Provider<GetInAppPurchaseHistoryByTokenUseCase> getInAppPurchaseHistoryByTokenUseCaseProvider;

  private final Provider<SaveInAppPurchaseHistoryUseCase> saveInAppPurchaseHistoryUseCaseProvider;

  private final Provider<GetAllSyncableInAppPurchaseHistoryUseCase> getAllSyncableInAppPurchaseHistoryUseCaseProvider;

  private final Provider<GetInAppPurchaseStatusUseCase> getInAppPurchaseStatusUseCaseProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<InAppPurchaseManager> inAppPurchaseManagerProvider;

  private final Provider<ResourcesProvider> resourcesProvider;

  /**
   * Takes the providers in the same order as the view model's constructor parameters, because
   * create and newInstance pass them through by position.
   */
  public UpdatePendingInAppPurchaseViewModel_Factory(
      Provider<UpdateInAppPurchasePackUseCase> updateInAppPurchasePackUseCaseProvider,
      Provider<Preferences> preferencesProvider,
      Provider<UpdateInAppPurchaseHistoryUseCase> updateInAppPurchaseHistoryUseCaseProvider,
      Provider<GetInAppPurchaseHistoryByTokenUseCase> getInAppPurchaseHistoryByTokenUseCaseProvider,
      Provider<SaveInAppPurchaseHistoryUseCase> saveInAppPurchaseHistoryUseCaseProvider,
      Provider<GetAllSyncableInAppPurchaseHistoryUseCase> getAllSyncableInAppPurchaseHistoryUseCaseProvider,
      Provider<GetInAppPurchaseStatusUseCase> getInAppPurchaseStatusUseCaseProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<InAppPurchaseManager> inAppPurchaseManagerProvider,
      Provider<ResourcesProvider> resourcesProvider) {
    this.updateInAppPurchasePackUseCaseProvider = updateInAppPurchasePackUseCaseProvider;
    this.preferencesProvider = preferencesProvider;
    this.updateInAppPurchaseHistoryUseCaseProvider = updateInAppPurchaseHistoryUseCaseProvider;
    this.getInAppPurchaseHistoryByTokenUseCaseProvider = getInAppPurchaseHistoryByTokenUseCaseProvider;
    this.saveInAppPurchaseHistoryUseCaseProvider = saveInAppPurchaseHistoryUseCaseProvider;
    this.getAllSyncableInAppPurchaseHistoryUseCaseProvider = getAllSyncableInAppPurchaseHistoryUseCaseProvider;
    this.getInAppPurchaseStatusUseCaseProvider = getInAppPurchaseStatusUseCaseProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.inAppPurchaseManagerProvider = inAppPurchaseManagerProvider;
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public UpdatePendingInAppPurchaseViewModel get() {
    // Calls each provider's get in parameter order on every invocation, so dependency lookup
    // repeats for each view model; whether a provider returns a fresh or shared dependency is set
    // by its own binding, not by this factory.
    return newInstance(updateInAppPurchasePackUseCaseProvider.get(), preferencesProvider.get(), updateInAppPurchaseHistoryUseCaseProvider.get(), getInAppPurchaseHistoryByTokenUseCaseProvider.get(), saveInAppPurchaseHistoryUseCaseProvider.get(), getAllSyncableInAppPurchaseHistoryUseCaseProvider.get(), getInAppPurchaseStatusUseCaseProvider.get(), analyticsManagerProvider.get(), inAppPurchaseManagerProvider.get(), resourcesProvider.get());
  }

  /**
   * Same effect as calling the public constructor with these arguments; each call returns a new
   * factory.
   */
  public static UpdatePendingInAppPurchaseViewModel_Factory create(
      Provider<UpdateInAppPurchasePackUseCase> updateInAppPurchasePackUseCaseProvider,
      Provider<Preferences> preferencesProvider,
      Provider<UpdateInAppPurchaseHistoryUseCase> updateInAppPurchaseHistoryUseCaseProvider,
      Provider<GetInAppPurchaseHistoryByTokenUseCase> getInAppPurchaseHistoryByTokenUseCaseProvider,
      Provider<SaveInAppPurchaseHistoryUseCase> saveInAppPurchaseHistoryUseCaseProvider,
      Provider<GetAllSyncableInAppPurchaseHistoryUseCase> getAllSyncableInAppPurchaseHistoryUseCaseProvider,
      Provider<GetInAppPurchaseStatusUseCase> getInAppPurchaseStatusUseCaseProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<InAppPurchaseManager> inAppPurchaseManagerProvider,
      Provider<ResourcesProvider> resourcesProvider) {
    return new UpdatePendingInAppPurchaseViewModel_Factory(updateInAppPurchasePackUseCaseProvider, preferencesProvider, updateInAppPurchaseHistoryUseCaseProvider, getInAppPurchaseHistoryByTokenUseCaseProvider, saveInAppPurchaseHistoryUseCaseProvider, getAllSyncableInAppPurchaseHistoryUseCaseProvider, getInAppPurchaseStatusUseCaseProvider, analyticsManagerProvider, inAppPurchaseManagerProvider, resourcesProvider);
  }

  /**
   * Constructs the view model straight from already-resolved dependencies, and get routes through
   * here so the argument order for the constructor is defined in one place. Adding or reordering a
   * view model constructor parameter means updating this method, get, create and the constructor
   * together.
   */
  public static UpdatePendingInAppPurchaseViewModel newInstance(
      UpdateInAppPurchasePackUseCase updateInAppPurchasePackUseCase, Preferences preferences,
      UpdateInAppPurchaseHistoryUseCase updateInAppPurchaseHistoryUseCase,
      GetInAppPurchaseHistoryByTokenUseCase getInAppPurchaseHistoryByTokenUseCase,
      SaveInAppPurchaseHistoryUseCase saveInAppPurchaseHistoryUseCase,
      GetAllSyncableInAppPurchaseHistoryUseCase getAllSyncableInAppPurchaseHistoryUseCase,
      GetInAppPurchaseStatusUseCase getInAppPurchaseStatusUseCase,
      AnalyticsManager analyticsManager, InAppPurchaseManager inAppPurchaseManager,
      ResourcesProvider resourcesProvider) {
    return new UpdatePendingInAppPurchaseViewModel(updateInAppPurchasePackUseCase, preferences, updateInAppPurchaseHistoryUseCase, getInAppPurchaseHistoryByTokenUseCase, saveInAppPurchaseHistoryUseCase, getAllSyncableInAppPurchaseHistoryUseCase, getInAppPurchaseStatusUseCase, analyticsManager, inAppPurchaseManager, resourcesProvider);
  }
}
