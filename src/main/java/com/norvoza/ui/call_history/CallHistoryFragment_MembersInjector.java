/*
 * Fills the callNavigator field of a CallHistoryFragment from a CallNavigator provider.
 * injectMembers fetches the value, and the static setter assigns it.
 */
package com.norvoza.ui.call_history;

import com.norvoza.ui.call.navigation.CallNavigator;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class CallHistoryFragment_MembersInjector implements MembersInjector<CallHistoryFragment> {
  private final Provider<CallNavigator> callNavigatorProvider;

  public CallHistoryFragment_MembersInjector(Provider<CallNavigator> callNavigatorProvider) {
    this.callNavigatorProvider = callNavigatorProvider;
  }

  public static MembersInjector<CallHistoryFragment> create(
      Provider<CallNavigator> callNavigatorProvider) {
    return new CallHistoryFragment_MembersInjector(callNavigatorProvider);
  }

  @Override
  public void injectMembers(CallHistoryFragment instance) {
    // The provider is asked again on every injectMembers call, so each fragment instance gets
    // whatever that provider hands out at that moment.
    injectCallNavigator(instance, callNavigatorProvider.get());
  }

  public static void injectCallNavigator(CallHistoryFragment instance,
      CallNavigator callNavigator) {
    // This is a direct field write, so the fragment's callNavigator must stay visible to this
    // package.
    instance.callNavigator = callNavigator;
  }
}
