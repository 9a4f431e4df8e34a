/*
 * Builds ContactListViewModel objects from thirteen dependency Providers. The constructor or
 * create stores the Providers once. Each get call then asks every Provider for a value in a fixed
 * order and passes the results to newInstance, which calls the ViewModel constructor. Nothing is
 * cached here, so two get calls yield two distinct ViewModels. Whether those ViewModels share
 * dependencies depends only on what each Provider returns.
 */
package com.norvoza.ui.contact_list;

import com.norvoza.core.provider.PermissionsProvider;
import com.norvoza.core.provider.ResourcesProvider;
import com.norvoza.data.local.sharedprefs.Preferences;
import com.norvoza.domain.features.contacts.usecase.CheckFavoritesFeatureFlagUseCase;
import com.norvoza.domain.features.purchase.model.BalanceModel;
import com.norvoza.domain.features.user.model.UserModel;
import com.norvoza.domain.features.user.usecase.GetUserCountryUseCase;
import com.norvoza.domain.manager.AnalyticsManager;
import com.norvoza.domain.manager.CacheManager;
import com.norvoza.domain.manager.ContactsPermissionManager;
import com.norvoza.domain.manager.FrequentCallContactManager;
import com.norvoza.domain.manager.RatesManager;
import com.norvoza.manager.contacts.ContactsCacheManager;
import com.norvoza.manager.contacts.FavoriteContactCacheManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ContactListViewModel_Factory implements Factory<ContactListViewModel> {
  /**
   * Every Provider field is final and only read inside get. One factory can therefore serve any
   * number of requests without its inputs changing.
   */
  private final Provider<CheckFavoritesFeatureFlagUseCase> checkFavoritesFeatureFlagUseCaseProvider;

  private final Provider<ContactsCacheManager> contactsCacheManagerProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<ResourcesProvider> resourcesProvider;

  private final Provider<FavoriteContactCacheManager> favoriteContactCacheManagerProvider;

  private final Provider<FrequentCallContactManager> frequentCallContactManagerProvider;

  private final Provider<GetUserCountryUseCase> getUserCountryUseCaseProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<PermissionsProvider> permissionsProvider;

  private final Provider<RatesManager> ratesManagerProvider;

  private final Provider<ContactsPermissionManager> contactsPermissionManagerProvider;

  /**
   * The user and balance cache Providers differ only in their type argument. Generics keep the two
   * caches from being swapped as they are passed along to the ViewModel.
   */
  private final Provider<CacheManager<UserModel>> userDataCacheManagerProvider;

  private final Provider<CacheManager<BalanceModel>> balanceDataCacheManagerProvider;

  /**
   * All thirteen parameter types are distinct, including the two CacheManager variants. A mismatch
   * in order between this constructor, create and newInstance would therefore fail to compile
   * instead of silently swapping dependencies.
   */
  public ContactListViewModel_Factory(
      Provider<CheckFavoritesFeatureFlagUseCase> checkFavoritesFeatureFlagUseCaseProvider,
      Provider<ContactsCacheManager> contactsCacheManagerProvider,
      Provider<Preferences> preferencesProvider, Provider<ResourcesProvider> resourcesProvider,
      Provider<FavoriteContactCacheManager> favoriteContactCacheManagerProvider,
      Provider<FrequentCallContactManager> frequentCallContactManagerProvider,
      Provider<GetUserCountryUseCase> getUserCountryUseCaseProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<PermissionsProvider> permissionsProvider, Provider<RatesManager> ratesManagerProvider,
      Provider<ContactsPermissionManager> contactsPermissionManagerProvider,
      Provider<CacheManager<UserModel>> userDataCacheManagerProvider,
      Provider<CacheManager<BalanceModel>> balanceDataCacheManagerProvider) {
    this.checkFavoritesFeatureFlagUseCaseProvider = checkFavoritesFeatureFlagUseCaseProvider;
    this.contactsCacheManagerProvider = contactsCacheManagerProvider;
    this.preferencesProvider = preferencesProvider;
    this.resourcesProvider = resourcesProvider;
    this.favoriteContactCacheManagerProvider = favoriteContactCacheManagerProvider;
    this.frequentCallContactManagerProvider = frequentCallContactManagerProvider;
    this.getUserCountryUseCaseProvider = getUserCountryUseCaseProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.permissionsProvider = permissionsProvider;
    this.ratesManagerProvider = ratesManagerProvider;
    this.contactsPermissionManagerProvider = contactsPermissionManagerProvider;
    this.userDataCacheManagerProvider = userDataCacheManagerProvider;
    this.balanceDataCacheManagerProvider = balanceDataCacheManagerProvider;
  }

  @Override
  public ContactListViewModel get() {
    // Java evaluates the arguments left to right, so all thirteen Provider.get calls run on every
    // invocation in that order. For example, two calls mean twenty-six lookups. If any Provider
    // throws, no ViewModel is built and the exception propagates to the caller.
    return newInstance(checkFavoritesFeatureFlagUseCaseProvider.get(), contactsCacheManagerProvider.get(), preferencesProvider.get(), resourcesProvider.get(), favoriteContactCacheManagerProvider.get(), frequentCallContactManagerProvider.get(), getUserCountryUseCaseProvider.get(), analyticsManagerProvider.get(), permissionsProvider.get(), ratesManagerProvider.get(), contactsPermissionManagerProvider.get(), userDataCacheManagerProvider.get(), balanceDataCacheManagerProvider.get());
  }

  /**
   * Static counterpart of the constructor that takes the same thirteen Providers in the same
   * order. It returns a new factory on every call rather than a shared one.
   */
  public static ContactListViewModel_Factory create(
      Provider<CheckFavoritesFeatureFlagUseCase> checkFavoritesFeatureFlagUseCaseProvider,
      Provider<ContactsCacheManager> contactsCacheManagerProvider,
      Provider<Preferences> preferencesProvider, Provider<ResourcesProvider> resourcesProvider,
      Provider<FavoriteContactCacheManager> favoriteContactCacheManagerProvider,
      Provider<FrequentCallContactManager> frequentCallContactManagerProvider,
      Provider<GetUserCountryUseCase> getUserCountryUseCaseProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<PermissionsProvider> permissionsProvider, Provider<RatesManager> ratesManagerProvider,
      Provider<ContactsPermissionManager> contactsPermissionManagerProvider,
      Provider<CacheManager<UserModel>> userDataCacheManagerProvider,
      Provider<CacheManager<BalanceModel>> balanceDataCacheManagerProvider) {
    return new ContactListViewModel_Factory(checkFavoritesFeatureFlagUseCaseProvider, contactsCacheManagerProvider, preferencesProvider, resourcesProvider, favoriteContactCacheManagerProvider, frequentCallContactManagerProvider, getUserCountryUseCaseProvider, analyticsManagerProvider, permissionsProvider, ratesManagerProvider, contactsPermissionManagerProvider, userDataCacheManagerProvider, balanceDataCacheManagerProvider);
  }

  /**
   * Creates the ViewModel from values that are already resolved, without touching any Provider.
   * get and any other caller reach the ContactListViewModel constructor through this single path.
   */
  public static ContactListViewModel newInstance(
      CheckFavoritesFeatureFlagUseCase checkFavoritesFeatureFlagUseCase,
      ContactsCacheManager contactsCacheManager, Preferences preferences,
      ResourcesProvider resourcesProvider,
      FavoriteContactCacheManager favoriteContactCacheManager,
      FrequentCallContactManager frequentCallContactManager,
      GetUserCountryUseCase getUserCountryUseCase, AnalyticsManager analyticsManager,
      PermissionsProvider permissionsProvider, RatesManager ratesManager,
      ContactsPermissionManager contactsPermissionManager,
      CacheManager<UserModel> userDataCacheManager,
      CacheManager<BalanceModel> balanceDataCacheManager) {
    // Arguments pass through unchanged and in declared order. No null check happens here, so a
    // null from any Provider reaches the ViewModel constructor as is.
    return new ContactListViewModel(checkFavoritesFeatureFlagUseCase, contactsCacheManager, preferences, resourcesProvider, favoriteContactCacheManager, frequentCallContactManager, getUserCountryUseCase, analyticsManager, permissionsProvider, ratesManager, contactsPermissionManager, userDataCacheManager, balanceDataCacheManager);
  }
}
