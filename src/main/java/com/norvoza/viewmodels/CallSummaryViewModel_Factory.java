/*
 * Builds CallSummaryViewModel objects from ten providers covering call-quality rating, IAR values
 * and counts, saved call history, balance and call info. The constructor and create only store the
 * providers. get() resolves all ten in declaration order and passes the results to newInstance,
 * which calls the view model constructor. newInstance can also be called directly when the ten
 * dependencies are already at hand. Each dependency has a distinct type, so a misplaced argument
 * fails to compile rather than silently swapping values.
 */
package com.norvoza.viewmodels;

import com.norvoza.domain.call.GetCallInfo;
import com.norvoza.domain.iar.FetchIARValues;
import com.norvoza.domain.iar.GetIARCallDuration;
import com.norvoza.domain.iar.GetIARNumberOfCalls;
import com.norvoza.domain.iar.GetIARNumberOfTopRatings;
import com.norvoza.domain.iar.IsIAREnabled;
import com.norvoza.domain.localdb.iar.LoadSuccessfulCallHistory;
import com.norvoza.domain.localdb.iar.SaveSuccessfulCallHistory;
import com.norvoza.domain.purchase.GetBalance;
import com.norvoza.domain.rating.SendCallQualityRating;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CallSummaryViewModel_Factory implements Factory<CallSummaryViewModel> {
  // Providers are held instead of values, so nothing is resolved until a view model is requested,
  // and each request can obtain its dependencies anew.
  private final Provider<SendCallQualityRating> sendCallQualityRatingProvider;

  private final Provider<FetchIARValues> fetchIARValuesProvider;

  private final Provider<LoadSuccessfulCallHistory> loadSuccessfulCallHistoryProvider;

  private final Provider<SaveSuccessfulCallHistory> saveSuccessfulCallHistoryProvider;

  private final Provider<IsIAREnabled> isIAREnabledProvider;

  private final Provider<GetIARCallDuration> getIARCallDurationProvider;

  private final Provider<GetIARNumberOfCalls> getIARNumberOfCallsProvider;

  private final Provider<GetIARNumberOfTopRatings> getIARNumberOfTopRatingsProvider;

  private final Provider<GetBalance> getBalanceProvider;

  private final Provider<GetCallInfo> getCallInfoProvider;

  // Only stores the providers; calling get() on them here would resolve dependencies before any
  // view model is needed.
  public CallSummaryViewModel_Factory(
      Provider<SendCallQualityRating> sendCallQualityRatingProvider,
      Provider<FetchIARValues> fetchIARValuesProvider,
      Provider<LoadSuccessfulCallHistory> loadSuccessfulCallHistoryProvider,
      Provider<SaveSuccessfulCallHistory> saveSuccessfulCallHistoryProvider,
      Provider<IsIAREnabled> isIAREnabledProvider,
      Provider<GetIARCallDuration> getIARCallDurationProvider,
      Provider<GetIARNumberOfCalls> getIARNumberOfCallsProvider,
      Provider<GetIARNumberOfTopRatings> getIARNumberOfTopRatingsProvider,
      Provider<GetBalance> getBalanceProvider, Provider<GetCallInfo> getCallInfoProvider) {
    this.sendCallQualityRatingProvider = sendCallQualityRatingProvider;
    this.fetchIARValuesProvider = fetchIARValuesProvider;
    this.loadSuccessfulCallHistoryProvider = loadSuccessfulCallHistoryProvider;
    this.saveSuccessfulCallHistoryProvider = saveSuccessfulCallHistoryProvider;
    this.isIAREnabledProvider = isIAREnabledProvider;
    this.getIARCallDurationProvider = getIARCallDurationProvider;
    this.getIARNumberOfCallsProvider = getIARNumberOfCallsProvider;
    this.getIARNumberOfTopRatingsProvider = getIARNumberOfTopRatingsProvider;
    this.getBalanceProvider = getBalanceProvider;
    this.getCallInfoProvider = getCallInfoProvider;
  }

  @Override
  public CallSummaryViewModel get() {
    // Every provider is resolved on each call, so two get() calls yield two view models and, for
    // unscoped bindings, two sets of use cases. If any provider throws, no view model is built.
    return newInstance(sendCallQualityRatingProvider.get(), fetchIARValuesProvider.get(), loadSuccessfulCallHistoryProvider.get(), saveSuccessfulCallHistoryProvider.get(), isIAREnabledProvider.get(), getIARCallDurationProvider.get(), getIARNumberOfCallsProvider.get(), getIARNumberOfTopRatingsProvider.get(), getBalanceProvider.get(), getCallInfoProvider.get());
  }

  // Static entry point that wraps the ten providers in a new factory; each call creates a separate
  // factory object.
  public static CallSummaryViewModel_Factory create(
      Provider<SendCallQualityRating> sendCallQualityRatingProvider,
      Provider<FetchIARValues> fetchIARValuesProvider,
      Provider<LoadSuccessfulCallHistory> loadSuccessfulCallHistoryProvider,
      Provider<SaveSuccessfulCallHistory> saveSuccessfulCallHistoryProvider,
      Provider<IsIAREnabled> isIAREnabledProvider,
      Provider<GetIARCallDuration> getIARCallDurationProvider,
      Provider<GetIARNumberOfCalls> getIARNumberOfCallsProvider,
      Provider<GetIARNumberOfTopRatings> getIARNumberOfTopRatingsProvider,
      Provider<GetBalance> getBalanceProvider, Provider<GetCallInfo> getCallInfoProvider) {
    return new CallSummaryViewModel_Factory(sendCallQualityRatingProvider, fetchIARValuesProvider, loadSuccessfulCallHistoryProvider, saveSuccessfulCallHistoryProvider, isIAREnabledProvider, getIARCallDurationProvider, getIARNumberOfCallsProvider, getIARNumberOfTopRatingsProvider, getBalanceProvider, getCallInfoProvider);
  }

  // Bypasses the providers: callers pass ready instances in the same order as the view model
  // constructor takes them.
  public static CallSummaryViewModel newInstance(SendCallQualityRating sendCallQualityRating,
      FetchIARValues fetchIARValues, LoadSuccessfulCallHistory loadSuccessfulCallHistory,
      SaveSuccessfulCallHistory saveSuccessfulCallHistory, IsIAREnabled isIAREnabled,
      GetIARCallDuration getIARCallDuration, GetIARNumberOfCalls getIARNumberOfCalls,
      GetIARNumberOfTopRatings getIARNumberOfTopRatings, GetBalance getBalance,
      GetCallInfo getCallInfo) {
    // The view model receives exactly the arguments given; no null checks are made here.
    return new CallSummaryViewModel(sendCallQualityRating, fetchIARValues, loadSuccessfulCallHistory, saveSuccessfulCallHistory, isIAREnabled, getIARCallDuration, getIARNumberOfCalls, getIARNumberOfTopRatings, getBalance, getCallInfo);
  }
}
