package com.norvoza.data.network.call;

import com.norvoza.data.network.api.call.CallAPI;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * The Class CallSummaryService_Factory.
 */
public final class CallSummaryService_Factory implements Factory<CallSummaryService> {
  /**
   * Same CallAPI type as CallInfoService_Factory; only the field name's casing differs.
   */
  private final Provider<CallAPI> callApiProvider;

  /**
   * Instantiates a new call summary service_ factory.
   *
   * @param callApiProvider the call api provider
   */
  public CallSummaryService_Factory(Provider<CallAPI> callApiProvider) {
    this.callApiProvider = callApiProvider;
  }

  /* (non-Javadoc)
   * @see javax.inject.Provider#get()
   */
  @Override
  public CallSummaryService get() {
    // Every call resolves the API again and constructs a new CallSummaryService.
    return newInstance(callApiProvider.get());
  }

  /**
   * Creates the factory.
   *
   * @param callApiProvider the call api provider
   * @return the call summary service factory
   */
  public static CallSummaryService_Factory create(Provider<CallAPI> callApiProvider) {
    return new CallSummaryService_Factory(callApiProvider);
  }

  /**
   * New instance.
   *
   * @param callApi the call api
   * @return the call summary service
   */
  public static CallSummaryService newInstance(CallAPI callApi) {
    // Builds from an already resolved CallAPI without going through the provider.
    return new CallSummaryService(callApi);
  }
}
