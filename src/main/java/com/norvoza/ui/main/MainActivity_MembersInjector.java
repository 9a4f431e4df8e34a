/*
 * Fills a MainActivity's two injectable fields from providers. injectMembers pulls one
 * CleverTapCRMManager and one CallNavigator and writes each straight into the activity through the
 * static helpers. Nothing is cached here, so every injectMembers call asks both providers again.
 */
package com.norvoza.ui.main;

import com.norvoza.domain.manager.CleverTapCRMManager;
import com.norvoza.ui.call.navigation.CallNavigator;

import dagger.MembersInjector;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<CleverTapCRMManager> cleverTapCRMManagerProvider;

  private final Provider<CallNavigator> callNavigatorProvider;

  public MainActivity_MembersInjector(Provider<CleverTapCRMManager> cleverTapCRMManagerProvider,
      Provider<CallNavigator> callNavigatorProvider) {
    this.cleverTapCRMManagerProvider = cleverTapCRMManagerProvider;
    this.callNavigatorProvider = callNavigatorProvider;
  }

  public static MembersInjector<MainActivity> create(
      Provider<CleverTapCRMManager> cleverTapCRMManagerProvider,
      Provider<CallNavigator> callNavigatorProvider) {
    return new MainActivity_MembersInjector(cleverTapCRMManagerProvider, callNavigatorProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // The CRM manager is set before the navigator. Neither field is set anywhere else in this
    // class, so the activity should not rely on them before this runs.
    injectCleverTapCRMManager(instance, cleverTapCRMManagerProvider.get());
    injectCallNavigator(instance, callNavigatorProvider.get());
  }

  // Static, so it can be called without an injector instance. The value is stored as given, with
  // no null check.
  public static void injectCleverTapCRMManager(MainActivity instance,
      CleverTapCRMManager cleverTapCRMManager) {
    instance.cleverTapCRMManager = cleverTapCRMManager;
  }

  public static void injectCallNavigator(MainActivity instance, CallNavigator callNavigator) {
    instance.callNavigator = callNavigator;
  }
}
