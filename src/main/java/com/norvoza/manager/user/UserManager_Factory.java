/*
 * Builds UserManager instances for Dagger from four dependencies: preferences, a user-data cache,
 * a balance cache and a contacts cache. The constructor and create() only store the four providers
 * without resolving them. get() then resolves each provider, in constructor-parameter order, and
 * passes the results to newInstance, which calls the UserManager constructor. The providers are
 * the only state kept, and newInstance always uses new, so every get() call returns a distinct
 * UserManager.
 */
package com.norvoza.manager.user;

import com.norvoza.data.local.sharedprefs.Preferences;
import com.norvoza.domain.features.purchase.model.BalanceModel;
import com.norvoza.domain.features.user.model.UserModel;
import com.norvoza.domain.manager.CacheManager;
import com.norvoza.manager.contacts.ContactsCacheManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class UserManager_Factory implements Factory<UserManager> {
  private final Provider<Preferences> preferencesProvider;

  private final Provider<CacheManager<UserModel>> userDataCacheManagerProvider;

  private final Provider<CacheManager<BalanceModel>> balanceDataCacheManagerProvider;

  private final Provider<ContactsCacheManager> contactsCacheManagerProvider;

  public UserManager_Factory(Provider<Preferences> preferencesProvider,
      Provider<CacheManager<UserModel>> userDataCacheManagerProvider,
      Provider<CacheManager<BalanceModel>> balanceDataCacheManagerProvider,
      Provider<ContactsCacheManager> contactsCacheManagerProvider) {
    this.preferencesProvider = preferencesProvider;
    this.userDataCacheManagerProvider = userDataCacheManagerProvider;
    this.balanceDataCacheManagerProvider = balanceDataCacheManagerProvider;
    this.contactsCacheManagerProvider = contactsCacheManagerProvider;
  }

  @Override
  public UserManager get() {
    // Each call resolves all four providers again. Whether the same Preferences or cache objects
    // come back depends on how those providers are bound, not on this factory.
    return newInstance(preferencesProvider.get(), userDataCacheManagerProvider.get(), balanceDataCacheManagerProvider.get(), contactsCacheManagerProvider.get());
  }

  public static UserManager_Factory create(Provider<Preferences> preferencesProvider,
      Provider<CacheManager<UserModel>> userDataCacheManagerProvider,
      Provider<CacheManager<BalanceModel>> balanceDataCacheManagerProvider,
      Provider<ContactsCacheManager> contactsCacheManagerProvider) {
    return new UserManager_Factory(preferencesProvider, userDataCacheManagerProvider, balanceDataCacheManagerProvider, contactsCacheManagerProvider);
  }

  /**
   * Lets a caller that already holds the four instances build a UserManager without any providers;
   * get() delegates here, so construction happens in one place.
   */
  public static UserManager newInstance(Preferences preferences,
      CacheManager<UserModel> userDataCacheManager,
      CacheManager<BalanceModel> balanceDataCacheManager,
      ContactsCacheManager contactsCacheManager) {
    return new UserManager(preferences, userDataCacheManager, balanceDataCacheManager, contactsCacheManager);
  }
}
