package com.norvoza.data.local.db;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * The Class LocalDatabaseService_Factory.
 */
public final class LocalDatabaseService_Factory implements Factory<LocalDatabaseService> {
  /**
   * CallSummaryValuesDao has no import, so it must live in this package, unlike the daos package
   * the sibling factories use.
   */
  private final Provider<CallSummaryValuesDao> callSummaryValuesDaoProvider;

  /**
   * Instantiates a new local database service_ factory.
   *
   * @param callSummaryValuesDaoProvider the call summary values dao provider
   */
  public LocalDatabaseService_Factory(Provider<CallSummaryValuesDao> callSummaryValuesDaoProvider) {
    this.callSummaryValuesDaoProvider = callSummaryValuesDaoProvider;
  }

  /* (non-Javadoc)
   * @see javax.inject.Provider#get()
   */
  @Override
  public LocalDatabaseService get() {
    // Fetches the DAO on every call and returns a new LocalDatabaseService.
    return newInstance(callSummaryValuesDaoProvider.get());
  }

  /**
   * Creates the factory.
   *
   * @param callSummaryValuesDaoProvider the call summary values dao provider
   * @return the local database service factory
   */
  public static LocalDatabaseService_Factory create(Provider<CallSummaryValuesDao> callSummaryValuesDaoProvider) {
    return new LocalDatabaseService_Factory(callSummaryValuesDaoProvider);
  }

  /**
   * New instance.
   *
   * @param callSummaryValuesDao the call summary values dao
   * @return the local database service
   */
  public static LocalDatabaseService newInstance(CallSummaryValuesDao callSummaryValuesDao) {
    // Builds directly from a DAO the caller already has, skipping the provider.
    return new LocalDatabaseService(callSummaryValuesDao);
  }
}
