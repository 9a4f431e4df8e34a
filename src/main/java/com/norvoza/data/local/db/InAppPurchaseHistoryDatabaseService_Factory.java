package com.norvoza.data.local.db;

import com.norvoza.data.local.db.daos.InAppPurchaseHistoryDao;
import com.norvoza.util.Preferences;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * The Class InAppPurchaseHistoryDatabaseService_Factory.
 */
public final class InAppPurchaseHistoryDatabaseService_Factory implements Factory<InAppPurchaseHistoryDatabaseService> {
  /**
   * Field order mirrors the constructor and newInstance parameters: preferences first, then the
   * DAO.
   */
  private final Provider<Preferences> prefsProvider;

  private final Provider<InAppPurchaseHistoryDao> inAppPurchaseHistoryDaoProvider;

  /**
   * Instantiates a new in app purchase history database service_ factory.
   *
   * @param prefsProvider                 the prefs provider
   * @param inAppPurchaseHistoryDaoProvider the in app purchase history dao provider
   */
  public InAppPurchaseHistoryDatabaseService_Factory(Provider<Preferences> prefsProvider,
                                              Provider<InAppPurchaseHistoryDao> inAppPurchaseHistoryDaoProvider) {
    this.prefsProvider = prefsProvider;
    this.inAppPurchaseHistoryDaoProvider = inAppPurchaseHistoryDaoProvider;
  }

  /* (non-Javadoc)
   * @see javax.inject.Provider#get()
   */
  @Override
  public InAppPurchaseHistoryDatabaseService get() {
    // Both providers are resolved on each call, preferences before the DAO, and a new service is
    // built every time.
    return newInstance(prefsProvider.get(), inAppPurchaseHistoryDaoProvider.get());
  }

  /**
   * Creates the factory.
   *
   * @param prefsProvider the prefs provider
   * @param inAppPurchaseHistoryDaoProvider the in app purchase history dao provider
   * @return the in app purchase history database service factory
   */
  public static InAppPurchaseHistoryDatabaseService_Factory create(Provider<Preferences> prefsProvider,
        Provider<InAppPurchaseHistoryDao> inAppPurchaseHistoryDaoProvider) {
    // The two providers have different types, so swapping the arguments fails to compile instead
    // of wiring them wrongly.
    return new InAppPurchaseHistoryDatabaseService_Factory(prefsProvider, inAppPurchaseHistoryDaoProvider);
  }

  /**
   * New instance.
   *
   * @param prefs the prefs
   * @param inAppPurchaseHistoryDao the in app purchase history dao
   * @return the in app purchase history database service
   */
  public static InAppPurchaseHistoryDatabaseService newInstance(Preferences prefs,
                                                         InAppPurchaseHistoryDao inAppPurchaseHistoryDao) {
    // Bypasses both providers; the caller supplies already resolved instances in the same order.
    return new InAppPurchaseHistoryDatabaseService(prefs, inAppPurchaseHistoryDao);
  }
}
