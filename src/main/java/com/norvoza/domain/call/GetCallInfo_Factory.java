/*
 * Creates GetCallInfo objects for Dagger, fetching a CallSummaryService from the stored provider
 * on each get call and passing it to the constructor via newInstance.
 */
package com.norvoza.domain.call;

import com.norvoza.data.network.call.CallSummaryService;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class GetCallInfo_Factory implements Factory<GetCallInfo> {
  private final Provider<CallSummaryService> callSummaryServiceProvider;

  public GetCallInfo_Factory(Provider<CallSummaryService> callSummaryServiceProvider) {
    this.callSummaryServiceProvider = callSummaryServiceProvider;
  }

  @Override
  public GetCallInfo get() {
    // No instance is cached, so every call constructs a new GetCallInfo.
    return newInstance(callSummaryServiceProvider.get());
  }

  public static GetCallInfo_Factory create(Provider<CallSummaryService> callSummaryServiceProvider) {
    return new GetCallInfo_Factory(callSummaryServiceProvider);
  }

  // Can be called directly when a CallSummaryService is already at hand.
  public static GetCallInfo newInstance(CallSummaryService callSummaryService) {
    return new GetCallInfo(callSummaryService);
  }
}
