/*
 * Fills HomeFragment's callNavigator field. injectMembers pulls one CallNavigator from the stored
 * Provider and passes it to the static setter, which other code may also call directly.
 */
package com.norvoza.ui.home;

import com.norvoza.ui.call.navigation.CallNavigator;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class HomeFragment_MembersInjector implements MembersInjector<HomeFragment> {
  private final Provider<CallNavigator> callNavigatorProvider;

  public HomeFragment_MembersInjector(Provider<CallNavigator> callNavigatorProvider) {
    this.callNavigatorProvider = callNavigatorProvider;
  }

  public static MembersInjector<HomeFragment> create(
      Provider<CallNavigator> callNavigatorProvider) {
    return new HomeFragment_MembersInjector(callNavigatorProvider);
  }

  @Override
  public void injectMembers(HomeFragment instance) {
    // Provider.get() runs on each injection, so whether fragments share one navigator depends on
    // how CallNavigator is bound.
    injectCallNavigator(instance, callNavigatorProvider.get());
  }

  public static void injectCallNavigator(HomeFragment instance, CallNavigator callNavigator) {
    // Writes the field directly, so callNavigator cannot be private in HomeFragment.
    instance.callNavigator = callNavigator;
  }
}
