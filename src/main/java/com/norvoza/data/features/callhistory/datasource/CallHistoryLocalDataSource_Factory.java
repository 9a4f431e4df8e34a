/*
 * Builds CallHistoryLocalDataSource objects from a Preferences provider and a CallHistoryDao
 * provider. The providers are stored at construction and resolved only inside get, which passes
 * the preferences first and the DAO second to newInstance. NewInstance then calls the
 * CallHistoryLocalDataSource constructor in that same order.
 */
package com.norvoza.data.features.callhistory.datasource;

import com.norvoza.data.local.db.daos.CallHistoryDao;
import com.norvoza.data.local.sharedprefs.Preferences;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CallHistoryLocalDataSource_Factory implements Factory<CallHistoryLocalDataSource> {

  private final Provider<Preferences> preferencesProvider;
  private final Provider<CallHistoryDao> callHistoryDaoProvider;

  public CallHistoryLocalDataSource_Factory(
      final Provider<Preferences> preferencesProvider,
      final Provider<CallHistoryDao> callHistoryDaoProvider
  ) {
    this.preferencesProvider = preferencesProvider;
    this.callHistoryDaoProvider = callHistoryDaoProvider;
  }

  /**
   * The stored providers are not checked for null, so a null provider shows up as a
   * NullPointerException here, not at construction.
   */
  @Override
  public CallHistoryLocalDataSource get() {
    return newInstance(preferencesProvider.get(), callHistoryDaoProvider.get());
  }

  public static CallHistoryLocalDataSource_Factory create(
      final Provider<Preferences> preferencesProvider,
      final Provider<CallHistoryDao> callHistoryDaoProvider
  ) {
    return new CallHistoryLocalDataSource_Factory(preferencesProvider, callHistoryDaoProvider);
  }

  public static CallHistoryLocalDataSource newInstance(final Preferences preferences,
      final CallHistoryDao callHistoryDao) {
    return new CallHistoryLocalDataSource(preferences, callHistoryDao);
  }
}
