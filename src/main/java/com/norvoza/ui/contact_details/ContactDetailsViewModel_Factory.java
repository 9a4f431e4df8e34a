/*
 * Builds ContactDetailsViewModel instances for Dagger and Hilt from fourteen dependency providers.
 * The constructor, or the static create, stores the providers once. Each get() call then asks
 * every provider for a value and passes the values in a fixed order to newInstance, which calls
 * the view model's constructor. Nothing is cached here, so each get() yields a new view model.
 * Whether the dependencies inside it are shared depends on how each provider was bound. Callers
 * can either keep a factory or use newInstance to build a view model from dependencies they
 * already hold.
 */
package com.norvoza.ui.contact_details;

import com.norvoza.core.provider.NetworkProvider;
import com.norvoza.core.provider.PermissionsProvider;
import com.norvoza.core.provider.ResourcesProvider;
import com.norvoza.data.local.sharedprefs.Preferences;
import com.norvoza.domain.features.contacts.repository.ContactsRepository;
import com.norvoza.domain.features.contacts.usecase.AddToFavoritesUseCase;
import com.norvoza.domain.features.contacts.usecase.CheckFavoritesFeatureFlagUseCase;
import com.norvoza.domain.features.contacts.usecase.DeleteFromFavoritesUseCase;
import com.norvoza.domain.features.contacts.usecase.GetFavoriteFromDbUseCase;
import com.norvoza.domain.features.marketplace.CheckMarketplaceFeatureFlagUseCase;
import com.norvoza.domain.features.user.model.UserModel;
import com.norvoza.domain.manager.AnalyticsManager;
import com.norvoza.domain.manager.CacheManager;
import com.norvoza.domain.manager.ContactDataManager;
import com.norvoza.webrtc.CallManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ContactDetailsViewModel_Factory implements Factory<ContactDetailsViewModel> {
  /**
   * Each field holds a provider rather than a value, so nothing is resolved until get() runs; all
   * are final and set only by the constructor.
   */
  private final Provider<Preferences> preferencesProvider;

  private final Provider<GetFavoriteFromDbUseCase> getFavoriteFromDbUseCaseProvider;

  private final Provider<DeleteFromFavoritesUseCase> deleteFromFavoritesUseCaseProvider;

  private final Provider<AddToFavoritesUseCase> addToFavoritesUseCaseProvider;

  private final Provider<CheckFavoritesFeatureFlagUseCase> checkFavoritesFeatureFlagUseCaseProvider;

  private final Provider<CheckMarketplaceFeatureFlagUseCase> checkMarketplaceFeatureFlagUseCaseProvider;

  private final Provider<ContactDataManager> contactDataManagerProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  /**
   * Despite the name, this is a Dagger provider whose get() returns a PermissionsProvider;
   * networkProvider and resourcesProvider follow the same pattern for their own types.
   */
  private final Provider<PermissionsProvider> permissionsProvider;

  private final Provider<NetworkProvider> networkProvider;

  private final Provider<CallManager> callManagerProvider;

  private final Provider<ContactsRepository> contactsRepositoryProvider;

  /**
   * Keyed on the parameterized type CacheManager<UserModel>, so the graph must bind exactly that
   * type; a CacheManager of another element type does not satisfy it.
   */
  private final Provider<CacheManager<UserModel>> userDataCacheManagerProvider;

  private final Provider<ResourcesProvider> resourcesProvider;

  /**
   * Only stores the providers and calls none of them, so constructing the factory creates no
   * dependency.
   */
  public ContactDetailsViewModel_Factory(Provider<Preferences> preferencesProvider,
      Provider<GetFavoriteFromDbUseCase> getFavoriteFromDbUseCaseProvider,
      Provider<DeleteFromFavoritesUseCase> deleteFromFavoritesUseCaseProvider,
      Provider<AddToFavoritesUseCase> addToFavoritesUseCaseProvider,
      Provider<CheckFavoritesFeatureFlagUseCase> checkFavoritesFeatureFlagUseCaseProvider,
      Provider<CheckMarketplaceFeatureFlagUseCase> checkMarketplaceFeatureFlagUseCaseProvider,
      Provider<ContactDataManager> contactDataManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<PermissionsProvider> permissionsProvider,
      Provider<NetworkProvider> networkProvider, Provider<CallManager> callManagerProvider,
      Provider<ContactsRepository> contactsRepositoryProvider,
      Provider<CacheManager<UserModel>> userDataCacheManagerProvider,
      Provider<ResourcesProvider> resourcesProvider) {
    // Plain assignments with no checks; a null provider would only fail later, when get() calls
    // it.
    this.preferencesProvider = preferencesProvider;
    this.getFavoriteFromDbUseCaseProvider = getFavoriteFromDbUseCaseProvider;
    this.deleteFromFavoritesUseCaseProvider = deleteFromFavoritesUseCaseProvider;
    this.addToFavoritesUseCaseProvider = addToFavoritesUseCaseProvider;
    this.checkFavoritesFeatureFlagUseCaseProvider = checkFavoritesFeatureFlagUseCaseProvider;
    this.checkMarketplaceFeatureFlagUseCaseProvider = checkMarketplaceFeatureFlagUseCaseProvider;
    this.contactDataManagerProvider = contactDataManagerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.permissionsProvider = permissionsProvider;
    this.networkProvider = networkProvider;
    this.callManagerProvider = callManagerProvider;
    this.contactsRepositoryProvider = contactsRepositoryProvider;
    this.userDataCacheManagerProvider = userDataCacheManagerProvider;
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public ContactDetailsViewModel get() {
    // Java evaluates arguments left to right, so the providers are asked in field order on every
    // call; each call builds a new view model, and if any provider throws, the exception
    // propagates and nothing is built.
    return newInstance(preferencesProvider.get(), getFavoriteFromDbUseCaseProvider.get(), deleteFromFavoritesUseCaseProvider.get(), addToFavoritesUseCaseProvider.get(), checkFavoritesFeatureFlagUseCaseProvider.get(), checkMarketplaceFeatureFlagUseCaseProvider.get(), contactDataManagerProvider.get(), analyticsManagerProvider.get(), permissionsProvider.get(), networkProvider.get(), callManagerProvider.get(), contactsRepositoryProvider.get(), userDataCacheManagerProvider.get(), resourcesProvider.get());
  }

  /**
   * Takes the same parameters in the same order as the constructor and returns a new factory on
   * each call rather than a shared instance.
   */
  public static ContactDetailsViewModel_Factory create(
      Provider<Preferences> preferencesProvider,
      Provider<GetFavoriteFromDbUseCase> getFavoriteFromDbUseCaseProvider,
      Provider<DeleteFromFavoritesUseCase> deleteFromFavoritesUseCaseProvider,
      Provider<AddToFavoritesUseCase> addToFavoritesUseCaseProvider,
      Provider<CheckFavoritesFeatureFlagUseCase> checkFavoritesFeatureFlagUseCaseProvider,
      Provider<CheckMarketplaceFeatureFlagUseCase> checkMarketplaceFeatureFlagUseCaseProvider,
      Provider<ContactDataManager> contactDataManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<PermissionsProvider> permissionsProvider, Provider<NetworkProvider> networkProvider,
      Provider<CallManager> callManagerProvider,
      Provider<ContactsRepository> contactsRepositoryProvider,
      Provider<CacheManager<UserModel>> userDataCacheManagerProvider,
      Provider<ResourcesProvider> resourcesProvider) {
    return new ContactDetailsViewModel_Factory(preferencesProvider, getFavoriteFromDbUseCaseProvider, deleteFromFavoritesUseCaseProvider, addToFavoritesUseCaseProvider, checkFavoritesFeatureFlagUseCaseProvider, checkMarketplaceFeatureFlagUseCaseProvider, contactDataManagerProvider, analyticsManagerProvider, permissionsProvider, networkProvider, callManagerProvider, contactsRepositoryProvider, userDataCacheManagerProvider, resourcesProvider);
  }

  /**
   * Skips the providers: forwards already-resolved dependencies unchanged and in order to the
   * ContactDetailsViewModel constructor, so any change to that constructor's parameters must be
   * mirrored here, in get(), in create and in this class's constructor.
   */
  public static ContactDetailsViewModel newInstance(Preferences preferences,
      GetFavoriteFromDbUseCase getFavoriteFromDbUseCase,
      DeleteFromFavoritesUseCase deleteFromFavoritesUseCase,
      AddToFavoritesUseCase addToFavoritesUseCase,
      CheckFavoritesFeatureFlagUseCase checkFavoritesFeatureFlagUseCase,
      CheckMarketplaceFeatureFlagUseCase checkMarketplaceFeatureFlagUseCase,
      ContactDataManager contactDataManager, AnalyticsManager analyticsManager,
      PermissionsProvider permissionsProvider, NetworkProvider networkProvider,
      CallManager callManager, ContactsRepository contactsRepository,
      CacheManager<UserModel> userDataCacheManager, ResourcesProvider resourcesProvider) {
    // Uses new on every call, so two calls never return the same view model.
    return new ContactDetailsViewModel(preferences, getFavoriteFromDbUseCase, deleteFromFavoritesUseCase, addToFavoritesUseCase, checkFavoritesFeatureFlagUseCase, checkMarketplaceFeatureFlagUseCase, contactDataManager, analyticsManager, permissionsProvider, networkProvider, callManager, contactsRepository, userDataCacheManager, resourcesProvider);
  }
}
