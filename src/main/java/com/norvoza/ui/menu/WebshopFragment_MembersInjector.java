/*
 * Fills a WebshopFragment's prefs and dialogFragmentLauncher fields from two Dagger providers.
 * injectMembers takes one value from each provider, prefs first, and hands it to a static setter.
 * The setters can also be called directly with ready values, skipping the providers. The
 * fragment's fields must be reachable from this package for the plain assignments to compile.
 */
package com.norvoza.ui.menu;

import com.norvoza.core.dialog.DialogFragmentLauncher;
import com.norvoza.util.Preferences;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class WebshopFragment_MembersInjector implements MembersInjector<WebshopFragment> {
  private final Provider<Preferences> prefsProvider;

  private final Provider<DialogFragmentLauncher> dialogFragmentLauncherProvider;

  public WebshopFragment_MembersInjector(Provider<Preferences> prefsProvider,
      Provider<DialogFragmentLauncher> dialogFragmentLauncherProvider) {
    this.prefsProvider = prefsProvider;
    this.dialogFragmentLauncherProvider = dialogFragmentLauncherProvider;
  }

  public static MembersInjector<WebshopFragment> create(Provider<Preferences> prefsProvider,
      Provider<DialogFragmentLauncher> dialogFragmentLauncherProvider) {
    return new WebshopFragment_MembersInjector(prefsProvider, dialogFragmentLauncherProvider);
  }

  @Override
  public void injectMembers(WebshopFragment instance) {
    // Each get() may return a new or a shared instance, depending on how the provider's binding is
    // scoped.
    injectPrefs(instance, prefsProvider.get());
    injectDialogFragmentLauncher(instance, dialogFragmentLauncherProvider.get());
  }

  public static void injectPrefs(WebshopFragment instance, Preferences prefs) {
    instance.prefs = prefs;
  }

  public static void injectDialogFragmentLauncher(WebshopFragment instance,
      DialogFragmentLauncher dialogFragmentLauncher) {
    instance.dialogFragmentLauncher = dialogFragmentLauncher;
  }
}
