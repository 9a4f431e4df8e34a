/*
 * Builds CallHistoryViewModel instances from twelve dependency providers. The constructor and
 * create() only store the providers. get() resolves every provider and passes the results to
 * newInstance, which calls the view model constructor. Callers that already hold the resolved
 * objects can call newInstance directly and skip the providers. The same twelve dependencies
 * appear in the same order in the fields, constructor, get, create and newInstance, and they must
 * keep that order.
 */
package com.norvoza.ui.call_history;

import com.norvoza.core.provider.PermissionsProvider;
import com.norvoza.core.provider.ResourcesProvider;
import com.norvoza.data.local.sharedprefs.Preferences;
import com.norvoza.domain.features.callhistory.usecase.DeleteCallHistoryItemUseCase;
import com.norvoza.domain.features.callhistory.usecase.SaveSuccessfulRecentCallsUseCase;
import com.norvoza.domain.features.purchase.model.BalanceModel;
import com.norvoza.domain.features.user.model.UserModel;
import com.norvoza.domain.manager.AnalyticsManager;
import com.norvoza.domain.manager.CacheManager;
import com.norvoza.domain.manager.CallHistoryDataManager;
import com.norvoza.domain.manager.CallHistoryPermissionManager;
import com.norvoza.domain.manager.FrequentCallContactManager;
import com.norvoza.manager.contacts.ContactsCacheManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CallHistoryViewModel_Factory implements Factory<CallHistoryViewModel> {
  /**
   * Every field holds a provider rather than a resolved object, so nothing is created until get()
   * runs.
   */
  private final Provider<DeleteCallHistoryItemUseCase> deleteCallHistoryItemUseCaseProvider;

  private final Provider<SaveSuccessfulRecentCallsUseCase> saveSuccessfulRecentCallsUseCaseProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<ResourcesProvider> resourcesProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<ContactsCacheManager> contactsCacheManagerProvider;

  private final Provider<CallHistoryDataManager> callHistoryDataManagerProvider;

  private final Provider<FrequentCallContactManager> frequentCallContactManagerProvider;

  private final Provider<PermissionsProvider> permissionsProvider;

  private final Provider<CallHistoryPermissionManager> callHistoryPermissionManagerProvider;

  /**
   * The two cache managers differ only in their type argument, UserModel versus BalanceModel, so
   * the generic types are what keep them apart.
   */
  private final Provider<CacheManager<UserModel>> userDataCacheManagerProvider;

  private final Provider<CacheManager<BalanceModel>> balanceDataCacheManagerProvider;

  /**
   * This only stores the references, without calling any provider, so building the factory
   * triggers no dependency creation.
   */
  public CallHistoryViewModel_Factory(
      Provider<DeleteCallHistoryItemUseCase> deleteCallHistoryItemUseCaseProvider,
      Provider<SaveSuccessfulRecentCallsUseCase> saveSuccessfulRecentCallsUseCaseProvider,
      Provider<Preferences> preferencesProvider,
      Provider<ResourcesProvider> resourcesProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<ContactsCacheManager> contactsCacheManagerProvider,
      Provider<CallHistoryDataManager> callHistoryDataManagerProvider,
      Provider<FrequentCallContactManager> frequentCallContactManagerProvider,
      Provider<PermissionsProvider> permissionsProvider,
      Provider<CallHistoryPermissionManager> callHistoryPermissionManagerProvider,
      Provider<CacheManager<UserModel>> userDataCacheManagerProvider,
      Provider<CacheManager<BalanceModel>> balanceDataCacheManagerProvider) {
    this.deleteCallHistoryItemUseCaseProvider = deleteCallHistoryItemUseCaseProvider;
    this.saveSuccessfulRecentCallsUseCaseProvider = saveSuccessfulRecentCallsUseCaseProvider;
    this.preferencesProvider = preferencesProvider;
    this.resourcesProvider = resourcesProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.contactsCacheManagerProvider = contactsCacheManagerProvider;
    this.callHistoryDataManagerProvider = callHistoryDataManagerProvider;
    this.frequentCallContactManagerProvider = frequentCallContactManagerProvider;
    this.permissionsProvider = permissionsProvider;
    this.callHistoryPermissionManagerProvider = callHistoryPermissionManagerProvider;
    this.userDataCacheManagerProvider = userDataCacheManagerProvider;
    this.balanceDataCacheManagerProvider = balanceDataCacheManagerProvider;
  }

  /**
   * Each call resolves all twelve providers in turn and then constructs a brand-new
   * CallHistoryViewModel. Two calls therefore give two distinct view models. Whether they share
   * dependencies depends on how each provider is scoped. If a provider throws, no view model is
   * built.
   */
  @Override
  public CallHistoryViewModel get() {
    // The arguments are in constructor order, deletion use case first and balance cache manager
    // last. A provider whose type matches a neighbour's could not be swapped here without silently
    // passing the wrong object.
    return newInstance(deleteCallHistoryItemUseCaseProvider.get(), saveSuccessfulRecentCallsUseCaseProvider.get(), preferencesProvider.get(), resourcesProvider.get(), analyticsManagerProvider.get(), contactsCacheManagerProvider.get(), callHistoryDataManagerProvider.get(), frequentCallContactManagerProvider.get(), permissionsProvider.get(), callHistoryPermissionManagerProvider.get(), userDataCacheManagerProvider.get(), balanceDataCacheManagerProvider.get());
  }

  /**
   * A static entry point that simply forwards to the constructor. A new factory is returned on
   * each call, holding the same provider references it was given.
   */
  public static CallHistoryViewModel_Factory create(
      Provider<DeleteCallHistoryItemUseCase> deleteCallHistoryItemUseCaseProvider,
      Provider<SaveSuccessfulRecentCallsUseCase> saveSuccessfulRecentCallsUseCaseProvider,
      Provider<Preferences> preferencesProvider,
      Provider<ResourcesProvider> resourcesProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<ContactsCacheManager> contactsCacheManagerProvider,
      Provider<CallHistoryDataManager> callHistoryDataManagerProvider,
      Provider<FrequentCallContactManager> frequentCallContactManagerProvider,
      Provider<PermissionsProvider> permissionsProvider,
      Provider<CallHistoryPermissionManager> callHistoryPermissionManagerProvider,
      Provider<CacheManager<UserModel>> userDataCacheManagerProvider,
      Provider<CacheManager<BalanceModel>> balanceDataCacheManagerProvider) {
    return new CallHistoryViewModel_Factory(deleteCallHistoryItemUseCaseProvider, saveSuccessfulRecentCallsUseCaseProvider, preferencesProvider, resourcesProvider, analyticsManagerProvider, contactsCacheManagerProvider, callHistoryDataManagerProvider, frequentCallContactManagerProvider, permissionsProvider, callHistoryPermissionManagerProvider, userDataCacheManagerProvider, balanceDataCacheManagerProvider);
  }

  /**
   * This is the only place that touches the view model constructor. A change to
   * CallHistoryViewModel's parameter list must be mirrored here, and in get(), the fields and both
   * factory signatures.
   */
  public static CallHistoryViewModel newInstance(
      DeleteCallHistoryItemUseCase deleteCallHistoryItemUseCase,
      SaveSuccessfulRecentCallsUseCase saveSuccessfulRecentCallsUseCase,
      Preferences preferences, ResourcesProvider resourcesProvider,
      AnalyticsManager analyticsManager, ContactsCacheManager contactsCacheManager,
      CallHistoryDataManager callHistoryDataManager,
      FrequentCallContactManager frequentCallContactManager,
      PermissionsProvider permissionsProvider,
      CallHistoryPermissionManager callHistoryPermissionManager,
      CacheManager<UserModel> userDataCacheManager,
      CacheManager<BalanceModel> balanceDataCacheManager) {
    // Every call passes the arguments straight through with no checks, so a null argument reaches
    // the view model unchanged.
    return new CallHistoryViewModel(deleteCallHistoryItemUseCase, saveSuccessfulRecentCallsUseCase, preferences, resourcesProvider, analyticsManager, contactsCacheManager, callHistoryDataManager, frequentCallContactManager, permissionsProvider, callHistoryPermissionManager, userDataCacheManager, balanceDataCacheManager);
  }
}
