/*
 * Builds CallLocalDataSource objects for Dagger's object graph from two DAO providers. The
 * constructor and create only store the providers, and their values are asked for only when get
 * runs. Each get call resolves both DAOs and passes them through newInstance into a fresh
 * CallLocalDataSource.
 */
package com.norvoza.data.features.call.datasource;

import com.norvoza.data.local.db.CallSummaryValuesDao;
import com.norvoza.data.local.db.CallValuesDao;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CallLocalDataSource_Factory implements Factory<CallLocalDataSource> {

  private final Provider<CallValuesDao> callValuesDaoProvider;
  private final Provider<CallSummaryValuesDao> callSummaryValuesDaoProvider;

  public CallLocalDataSource_Factory(
      final Provider<CallValuesDao> callValuesDaoProvider,
      final Provider<CallSummaryValuesDao> callSummaryValuesDaoProvider
  ) {
    this.callValuesDaoProvider = callValuesDaoProvider;
    this.callSummaryValuesDaoProvider = callSummaryValuesDaoProvider;
  }

  /**
   * Each call builds a new CallLocalDataSource. Java evaluates the arguments left to right, so the
   * call-values DAO is fetched before the summary DAO.
   */
  @Override
  public CallLocalDataSource get() {
    return newInstance(callValuesDaoProvider.get(), callSummaryValuesDaoProvider.get());
  }

  public static CallLocalDataSource_Factory create(
      final Provider<CallValuesDao> callValuesDaoProvider,
      final Provider<CallSummaryValuesDao> callSummaryValuesDaoProvider
  ) {
    return new CallLocalDataSource_Factory(callValuesDaoProvider, callSummaryValuesDaoProvider);
  }

  /**
   * Lets code that already holds both DAOs build the data source without going through the
   * providers.
   */
  public static CallLocalDataSource newInstance(final CallValuesDao callValuesDao,
      final CallSummaryValuesDao callSummaryValuesDao) {
    return new CallLocalDataSource(callValuesDao, callSummaryValuesDao);
  }
}
