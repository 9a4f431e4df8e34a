/*
 * Builds SmartCallIntroViewModel instances for Dagger from four providers: preferences, analytics,
 * the user manager and a cache of UserModel. create() wraps the providers in a new factory. get()
 * resolves all four on every call and passes them in constructor order to newInstance, which
 * invokes the constructor directly.
 */
package com.norvoza.ui.smart_call_intro;

import com.norvoza.data.local.sharedprefs.Preferences;
import com.norvoza.domain.features.user.model.UserModel;
import com.norvoza.domain.manager.AnalyticsManager;
import com.norvoza.domain.manager.CacheManager;
import com.norvoza.manager.user.UserManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SmartCallIntroViewModel_Factory implements Factory<SmartCallIntroViewModel> {
  private final Provider<Preferences> preferencesProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<UserManager> userManagerProvider;

  /**
   * The generic argument is part of the binding key, so this provider supplies the CacheManager of
   * UserModel and not a cache of some other type.
   */
  private final Provider<CacheManager<UserModel>> userDataCacheManagerProvider;

  public SmartCallIntroViewModel_Factory(Provider<Preferences> preferencesProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<UserManager> userManagerProvider,
      Provider<CacheManager<UserModel>> userDataCacheManagerProvider) {
    this.preferencesProvider = preferencesProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.userManagerProvider = userManagerProvider;
    this.userDataCacheManagerProvider = userDataCacheManagerProvider;
  }

  @Override
  public SmartCallIntroViewModel get() {
    // Java evaluates the arguments left to right, starting with preferences. If one provider
    // throws, the later providers are never called and no view model is built.
    return newInstance(preferencesProvider.get(), analyticsManagerProvider.get(),
        userManagerProvider.get(), userDataCacheManagerProvider.get());
  }

  /**
   * Returns a new factory on each call, unlike the key factory, which hands out one shared
   * instance.
   */
  public static SmartCallIntroViewModel_Factory create(Provider<Preferences> preferencesProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<UserManager> userManagerProvider,
      Provider<CacheManager<UserModel>> userDataCacheManagerProvider) {
    return new SmartCallIntroViewModel_Factory(preferencesProvider, analyticsManagerProvider, userManagerProvider, userDataCacheManagerProvider);
  }

  /**
   * Used when the values are already resolved. The parameter order must match the view model
   * constructor.
   */
  public static SmartCallIntroViewModel newInstance(Preferences preferences,
      AnalyticsManager analyticsManager, UserManager userManager,
      CacheManager<UserModel> userDataCacheManager) {
    return new SmartCallIntroViewModel(preferences, analyticsManager, userManager, userDataCacheManager);
  }
}
