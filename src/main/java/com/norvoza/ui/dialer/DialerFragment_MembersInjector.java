/*
 * Fills the callNavigator field of a DialerFragment: injectMembers pulls a CallNavigator from the
 * stored provider each time it runs and passes it to the static injectCallNavigator, which writes
 * the field directly.
 */
package com.norvoza.ui.dialer;

import com.norvoza.ui.call.navigation.CallNavigator;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class DialerFragment_MembersInjector implements MembersInjector<DialerFragment> {
  private final Provider<CallNavigator> callNavigatorProvider;

  public DialerFragment_MembersInjector(Provider<CallNavigator> callNavigatorProvider) {
    this.callNavigatorProvider = callNavigatorProvider;
  }

  public static MembersInjector<DialerFragment> create(
      Provider<CallNavigator> callNavigatorProvider) {
    return new DialerFragment_MembersInjector(callNavigatorProvider);
  }

  @Override
  public void injectMembers(DialerFragment instance) {
    // Whether successive injections share one CallNavigator depends on the provider.
    injectCallNavigator(instance, callNavigatorProvider.get());
  }

  public static void injectCallNavigator(DialerFragment instance, CallNavigator callNavigator) {
    // This is a direct field write, so the field must be non-private and visible from this
    // package.
    instance.callNavigator = callNavigator;
  }
}
