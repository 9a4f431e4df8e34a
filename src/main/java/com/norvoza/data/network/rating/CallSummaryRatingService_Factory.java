/*
 * Supplies CallSummaryRatingService instances through Dagger's Factory interface: get takes a
 * RatingAPI from the stored provider and hands it to newInstance, which calls the service
 * constructor.
 */
package com.norvoza.data.network.rating;

import com.norvoza.data.network.api.rating.RatingAPI;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CallSummaryRatingService_Factory implements Factory<CallSummaryRatingService> {
  private final Provider<RatingAPI> ratingAPIProvider;

  public CallSummaryRatingService_Factory(Provider<RatingAPI> ratingAPIProvider) {
    this.ratingAPIProvider = ratingAPIProvider;
  }

  @Override
  public CallSummaryRatingService get() {
    // Each get builds a new service and queries the provider again, so whether the RatingAPI is
    // shared is left to that provider.
    return newInstance(ratingAPIProvider.get());
  }

  public static CallSummaryRatingService_Factory create(Provider<RatingAPI> ratingAPIProvider) {
    return new CallSummaryRatingService_Factory(ratingAPIProvider);
  }

  public static CallSummaryRatingService newInstance(RatingAPI ratingAPI) {
    return new CallSummaryRatingService(ratingAPI);
  }
}
