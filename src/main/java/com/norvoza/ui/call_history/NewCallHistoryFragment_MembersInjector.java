/*
 * Fills the callHistoryDatabaseService field of a NewCallHistoryFragment that already exists. The
 * injector keeps a CallHistoryDatabaseService Provider, and injectMembers takes a service from it
 * and hands it to the static setter, which assigns the field.
 */
package com.norvoza.ui.call_history;

import com.norvoza.data.local.db.CallHistoryDatabaseService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NewCallHistoryFragment_MembersInjector implements MembersInjector<NewCallHistoryFragment> {
  private final Provider<CallHistoryDatabaseService> callHistoryDatabaseServiceProvider;

  public NewCallHistoryFragment_MembersInjector(
      Provider<CallHistoryDatabaseService> callHistoryDatabaseServiceProvider) {
    this.callHistoryDatabaseServiceProvider = callHistoryDatabaseServiceProvider;
  }

  public static MembersInjector<NewCallHistoryFragment> create(
      Provider<CallHistoryDatabaseService> callHistoryDatabaseServiceProvider) {
    return new NewCallHistoryFragment_MembersInjector(callHistoryDatabaseServiceProvider);
  }

  @Override
  public void injectMembers(NewCallHistoryFragment instance) {
    // The provider is asked again on every injectMembers call, so injecting the same fragment
    // twice can replace its service with whatever object the provider now returns.
    injectCallHistoryDatabaseService(instance, callHistoryDatabaseServiceProvider.get());
  }

  public static void injectCallHistoryDatabaseService(NewCallHistoryFragment instance,
      CallHistoryDatabaseService callHistoryDatabaseService) {
    // The field is assigned directly from this class, so it must stay non-private and visible
    // within the package.
    instance.callHistoryDatabaseService = callHistoryDatabaseService;
  }
}
