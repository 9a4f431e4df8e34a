/*
 * Builds CallHistoryViewModel instances for Dagger from thirteen providers covering the
 * application, recent-call and call-history use cases, preferences, resources, contacts,
 * analytics, the in-app message check and two model caches. The constructor, or the equivalent
 * create, only stores the providers. Each get call resolves every provider and hands the values to
 * newInstance, which calls the ViewModel constructor. newInstance can also be called directly with
 * ready-made objects, bypassing the providers.
 */
package com.norvoza.viewmodels;

import android.app.Application;

import com.norvoza.core.provider.AnalyticsProvider;
import com.norvoza.core.provider.ResourcesProvider;
import com.norvoza.data.local.sharedprefs.Preferences;
import com.norvoza.domain.features.call.usecase.GetCallInfoByIdsUseCase;
import com.norvoza.domain.features.callhistory.usecase.DeleteCallHistoryItemUseCase;
import com.norvoza.domain.features.callhistory.usecase.LoadSuccessfulRecentCallsUseCase;
import com.norvoza.domain.features.callhistory.usecase.SaveSuccessfulRecentCallsUseCase;
import com.norvoza.domain.features.callhistory.usecase.UpdateSuccessfulRecentCallsUseCase;
import com.norvoza.domain.features.iar.usecase.IsInAppMessageEnabledUseCase;
import com.norvoza.domain.features.purchase.model.BalanceModel;
import com.norvoza.domain.features.user.model.UserModel;
import com.norvoza.domain.manager.CacheManager;
import com.norvoza.domain.manager.ContactDataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class CallHistoryViewModel_Factory implements Factory<CallHistoryViewModel> {
  // The fields are kept in the same order as the ViewModel constructor's parameters, and get
  // relies on that order when it passes values through.
  private final Provider<Application> applicationProvider;

  // The four recent-call use-case providers cover loading, updating, looking up call info by IDs
  // and saving. Each is resolved separately, so their lifetimes follow their own bindings.
  private final Provider<LoadSuccessfulRecentCallsUseCase> loadSuccessfulRecentCallsUseCaseProvider;

  private final Provider<UpdateSuccessfulRecentCallsUseCase> updateSuccessfulRecentCallsUseCaseProvider;

  private final Provider<GetCallInfoByIdsUseCase> getCallInfoByIdsUseCaseProvider;

  private final Provider<SaveSuccessfulRecentCallsUseCase> saveSuccessfulRecentCallsUseCaseProvider;

  private final Provider<DeleteCallHistoryItemUseCase> deleteCallHistoryItemUseCaseProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<ResourcesProvider> resourcesProvider;

  private final Provider<ContactDataManager> contactDataManagerProvider;

  private final Provider<AnalyticsProvider> analyticsProvider;

  private final Provider<IsInAppMessageEnabledUseCase> isInAppMessageEnabledUseCaseProvider;

  // This provider and balanceDataCacheManagerProvider share the raw type CacheManager. Only the
  // type argument, UserModel or BalanceModel, tells them apart, so swapping them in create would
  // still compile with raw types but pass the wrong cache.
  private final Provider<CacheManager<UserModel>> userDataCacheManagerProvider;

  private final Provider<CacheManager<BalanceModel>> balanceDataCacheManagerProvider;

  public CallHistoryViewModel_Factory(Provider<Application> applicationProvider,
      Provider<LoadSuccessfulRecentCallsUseCase> loadSuccessfulRecentCallsUseCaseProvider,
      Provider<UpdateSuccessfulRecentCallsUseCase> updateSuccessfulRecentCallsUseCaseProvider,
      Provider<GetCallInfoByIdsUseCase> getCallInfoByIdsUseCaseProvider,
      Provider<SaveSuccessfulRecentCallsUseCase> saveSuccessfulRecentCallsUseCaseProvider,
      Provider<DeleteCallHistoryItemUseCase> deleteCallHistoryItemUseCaseProvider,
      Provider<Preferences> preferencesProvider,
      Provider<ResourcesProvider> resourcesProvider,
      Provider<ContactDataManager> contactDataManagerProvider,
      Provider<AnalyticsProvider> analyticsProvider,
      Provider<IsInAppMessageEnabledUseCase> isInAppMessageEnabledUseCaseProvider,
      Provider<CacheManager<UserModel>> userDataCacheManagerProvider,
      Provider<CacheManager<BalanceModel>> balanceDataCacheManagerProvider) {
    this.applicationProvider = applicationProvider;
    this.loadSuccessfulRecentCallsUseCaseProvider = loadSuccessfulRecentCallsUseCaseProvider;
    this.updateSuccessfulRecentCallsUseCaseProvider = updateSuccessfulRecentCallsUseCaseProvider;
    this.getCallInfoByIdsUseCaseProvider = getCallInfoByIdsUseCaseProvider;
    this.saveSuccessfulRecentCallsUseCaseProvider = saveSuccessfulRecentCallsUseCaseProvider;
    this.deleteCallHistoryItemUseCaseProvider = deleteCallHistoryItemUseCaseProvider;
    this.preferencesProvider = preferencesProvider;
    this.resourcesProvider = resourcesProvider;
    this.contactDataManagerProvider = contactDataManagerProvider;
    this.analyticsProvider = analyticsProvider;
    this.isInAppMessageEnabledUseCaseProvider = isInAppMessageEnabledUseCaseProvider;
    this.userDataCacheManagerProvider = userDataCacheManagerProvider;
    this.balanceDataCacheManagerProvider = balanceDataCacheManagerProvider;
  }

  // Resolves all thirteen providers left to right on every call, so each call yields a new
  // ViewModel. An exception from any provider aborts construction, and providers resolved before
  // it are not rolled back.
  @Override
  public CallHistoryViewModel get() {
    return newInstance(applicationProvider.get(), loadSuccessfulRecentCallsUseCaseProvider.get(), updateSuccessfulRecentCallsUseCaseProvider.get(), getCallInfoByIdsUseCaseProvider.get(), saveSuccessfulRecentCallsUseCaseProvider.get(), deleteCallHistoryItemUseCaseProvider.get(), preferencesProvider.get(), resourcesProvider.get(), contactDataManagerProvider.get(), analyticsProvider.get(), isInAppMessageEnabledUseCaseProvider.get(), userDataCacheManagerProvider.get(), balanceDataCacheManagerProvider.get());
  }

  // Equivalent to the constructor; it exists so callers can build the factory through a static
  // method.
  public static CallHistoryViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<LoadSuccessfulRecentCallsUseCase> loadSuccessfulRecentCallsUseCaseProvider,
      Provider<UpdateSuccessfulRecentCallsUseCase> updateSuccessfulRecentCallsUseCaseProvider,
      Provider<GetCallInfoByIdsUseCase> getCallInfoByIdsUseCaseProvider,
      Provider<SaveSuccessfulRecentCallsUseCase> saveSuccessfulRecentCallsUseCaseProvider,
      Provider<DeleteCallHistoryItemUseCase> deleteCallHistoryItemUseCaseProvider,
      Provider<Preferences> preferencesProvider, Provider<ResourcesProvider> resourcesProvider,
      Provider<ContactDataManager> contactDataManagerProvider,
      Provider<AnalyticsProvider> analyticsProvider,
      Provider<IsInAppMessageEnabledUseCase> isInAppMessageEnabledUseCaseProvider,
      Provider<CacheManager<UserModel>> userDataCacheManagerProvider,
      Provider<CacheManager<BalanceModel>> balanceDataCacheManagerProvider) {
    return new CallHistoryViewModel_Factory(applicationProvider, loadSuccessfulRecentCallsUseCaseProvider, updateSuccessfulRecentCallsUseCaseProvider, getCallInfoByIdsUseCaseProvider, saveSuccessfulRecentCallsUseCaseProvider, deleteCallHistoryItemUseCaseProvider, preferencesProvider, resourcesProvider, contactDataManagerProvider, analyticsProvider, isInAppMessageEnabledUseCaseProvider, userDataCacheManagerProvider, balanceDataCacheManagerProvider);
  }

  // Arguments pass straight to the CallHistoryViewModel constructor in the same order. Any change
  // to that constructor's parameter list must be mirrored here, in get and in the field list.
  public static CallHistoryViewModel newInstance(Application application,
      LoadSuccessfulRecentCallsUseCase loadSuccessfulRecentCallsUseCase,
      UpdateSuccessfulRecentCallsUseCase updateSuccessfulRecentCallsUseCase,
      GetCallInfoByIdsUseCase getCallInfoByIdsUseCase,
      SaveSuccessfulRecentCallsUseCase saveSuccessfulRecentCallsUseCase,
      DeleteCallHistoryItemUseCase deleteCallHistoryItemUseCase, Preferences preferences,
      ResourcesProvider resourcesProvider, ContactDataManager contactDataManager,
      AnalyticsProvider analyticsProvider,
      IsInAppMessageEnabledUseCase isInAppMessageEnabledUseCase,
      CacheManager<UserModel> userDataCacheManager,
      CacheManager<BalanceModel> balanceDataCacheManager) {
    return new CallHistoryViewModel(application, loadSuccessfulRecentCallsUseCase, updateSuccessfulRecentCallsUseCase, getCallInfoByIdsUseCase, saveSuccessfulRecentCallsUseCase, deleteCallHistoryItemUseCase, preferences, resourcesProvider, contactDataManager, analyticsProvider, isInAppMessageEnabledUseCase, userDataCacheManager, balanceDataCacheManager);
  }
}
