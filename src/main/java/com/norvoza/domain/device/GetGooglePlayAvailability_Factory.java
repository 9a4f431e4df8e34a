/*
 * Creates GetGooglePlayAvailability objects for Dagger: get takes a GoogleServiceCheckerService
 * from the stored provider and passes it to newInstance, which calls the constructor.
 */
package com.norvoza.domain.device;

import com.norvoza.data.local.GoogleServiceCheckerService;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class GetGooglePlayAvailability_Factory implements Factory<GetGooglePlayAvailability> {
  private final Provider<GoogleServiceCheckerService> googleServiceCheckerServiceProvider;

  public GetGooglePlayAvailability_Factory(
      Provider<GoogleServiceCheckerService> googleServiceCheckerServiceProvider) {
    this.googleServiceCheckerServiceProvider = googleServiceCheckerServiceProvider;
  }

  @Override
  public GetGooglePlayAvailability get() {
    // The provider is queried on every call and a new GetGooglePlayAvailability is built each
    // time; whether the checker service is shared depends on how that provider is scoped.
    return newInstance(googleServiceCheckerServiceProvider.get());
  }

  public static GetGooglePlayAvailability_Factory create(
      Provider<GoogleServiceCheckerService> googleServiceCheckerServiceProvider) {
    return new GetGooglePlayAvailability_Factory(googleServiceCheckerServiceProvider);
  }

  public static GetGooglePlayAvailability newInstance(
      GoogleServiceCheckerService googleServiceCheckerService) {
    return new GetGooglePlayAvailability(googleServiceCheckerService);
  }
}
