package com.norvoza.data.network.call;

import com.norvoza.data.network.api.call.CallAPI;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * The Class CallInfoService_Factory.
 */
public final class CallInfoService_Factory implements Factory<CallInfoService> {
  /**
   * Uses the same CallAPI dependency type as CallSummaryService_Factory, but each factory holds
   * its own provider.
   */
  private final Provider<CallAPI> callAPIProvider;

  /**
   * Instantiates a new call info service_ factory.
   *
   * @param callAPIProvider the call api provider
   */
  public CallInfoService_Factory(Provider<CallAPI> callAPIProvider) {
    this.callAPIProvider = callAPIProvider;
  }

  /* (non-Javadoc)
   * @see javax.inject.Provider#get()
   */
  @Override
  public CallInfoService get() {
    // Resolves the API on each call and returns a new CallInfoService.
    return newInstance(callAPIProvider.get());
  }

  /**
   * Creates the factory.
   *
   * @param callAPIProvider the call api provider
   * @return the call info service factory
   */
  public static CallInfoService_Factory create(Provider<CallAPI> callAPIProvider) {
    return new CallInfoService_Factory(callAPIProvider);
  }

  /**
   * New instance.
   *
   * @param callAPI the call api
   * @return the call info service
   */
  public static CallInfoService newInstance(CallAPI callAPI) {
    // Skips the provider when a CallAPI is already at hand.
    return new CallInfoService(callAPI);
  }
}
