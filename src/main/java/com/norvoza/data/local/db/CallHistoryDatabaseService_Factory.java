package com.norvoza.data.local.db;

import com.norvoza.data.local.db.daos.CallHistoryDao;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * The Class CallHistoryDatabaseService_Factory.
 */
public final class CallHistoryDatabaseService_Factory implements Factory<CallHistoryDatabaseService> {
  /**
   * Kept as a provider so the DAO is fetched only when a service is requested.
   */
  private final Provider<CallHistoryDao> callHistoryDaoProvider;

  /**
   * Instantiates a new call history database service_ factory.
   *
   * @param callHistoryDaoProvider the call history dao provider
   */
  public CallHistoryDatabaseService_Factory(Provider<CallHistoryDao> callHistoryDaoProvider) {
    this.callHistoryDaoProvider = callHistoryDaoProvider;
  }

  /* (non-Javadoc)
   * @see javax.inject.Provider#get()
   */
  @Override
  public CallHistoryDatabaseService get() {
    // No caching here: every call fetches the DAO again and wraps it in a new
    // CallHistoryDatabaseService.
    return newInstance(callHistoryDaoProvider.get());
  }

  /**
   * Creates the factory.
   *
   * @param callHistoryDaoProvider the call history dao provider
   * @return the call history database service factory
   */
  public static CallHistoryDatabaseService_Factory create(Provider<CallHistoryDao> callHistoryDaoProvider) {
    return new CallHistoryDatabaseService_Factory(callHistoryDaoProvider);
  }

  /**
   * New instance.
   *
   * @param callHistoryDao the call history dao
   * @return the call history database service
   */
  public static CallHistoryDatabaseService newInstance(CallHistoryDao callHistoryDao) {
    // Constructor path that takes an already obtained DAO and bypasses the provider.
    return new CallHistoryDatabaseService(callHistoryDao);
  }
}
