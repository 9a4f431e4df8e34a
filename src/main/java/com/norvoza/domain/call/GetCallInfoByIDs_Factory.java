/*
 * Creates GetCallInfoByIDs objects for Dagger; get asks the stored provider for a CallInfoService
 * and hands it to the constructor through newInstance.
 */
package com.norvoza.domain.call;

import com.norvoza.data.network.call.CallInfoService;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class GetCallInfoByIDs_Factory implements Factory<GetCallInfoByIDs> {
  private final Provider<CallInfoService> callInfoServiceProvider;

  public GetCallInfoByIDs_Factory(Provider<CallInfoService> callInfoServiceProvider) {
    this.callInfoServiceProvider = callInfoServiceProvider;
  }

  @Override
  public GetCallInfoByIDs get() {
    // Yields a fresh GetCallInfoByIDs on each call, since nothing is cached here.
    return newInstance(callInfoServiceProvider.get());
  }

  // Only stores the provider; no CallInfoService is requested until get runs.
  public static GetCallInfoByIDs_Factory create(
      Provider<CallInfoService> callInfoServiceProvider) {
    return new GetCallInfoByIDs_Factory(callInfoServiceProvider);
  }

  public static GetCallInfoByIDs newInstance(CallInfoService callInfoService) {
    return new GetCallInfoByIDs(callInfoService);
  }
}
