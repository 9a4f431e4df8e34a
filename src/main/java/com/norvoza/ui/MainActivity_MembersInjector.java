/*
 * Fills five fields of a MainActivity: preferences, persistent preferences, a purchase-history
 * lookup use case, a network provider and a credential manager. The constructor or create stores
 * one provider per dependency. injectMembers then reads each provider and passes the value to a
 * static setter, which assigns the matching field directly. The static setters can also be called
 * one at a time, so a single field can be set without touching the others.
 */
package com.norvoza.ui;

import com.norvoza.core.provider.NetworkProvider;
import com.norvoza.data.local.sharedprefs.PersistentPreferences;
import com.norvoza.data.local.sharedprefs.Preferences;
import com.norvoza.domain.features.purchase.usecase.GetInAppPurchaseHistoryByTokenUseCase;
import com.norvoza.domain.manager.JetpackCredentialManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<Preferences> prefsProvider;

  private final Provider<PersistentPreferences> persistentPreferencesProvider;

  private final Provider<GetInAppPurchaseHistoryByTokenUseCase> getInAppPurchaseHistoryByTokenUseCaseProvider;

  private final Provider<NetworkProvider> networkProvider;

  private final Provider<JetpackCredentialManager> jetpackCredentialManagerProvider;

  /**
   * Keeps the providers without calling them, so no dependency is created until injectMembers
   * runs.
   */
  public MainActivity_MembersInjector(Provider<Preferences> prefsProvider,
      Provider<PersistentPreferences> persistentPreferencesProvider,
      Provider<GetInAppPurchaseHistoryByTokenUseCase> getInAppPurchaseHistoryByTokenUseCaseProvider,
      Provider<NetworkProvider> networkProvider,
      Provider<JetpackCredentialManager> jetpackCredentialManagerProvider) {
    this.prefsProvider = prefsProvider;
    this.persistentPreferencesProvider = persistentPreferencesProvider;
    this.getInAppPurchaseHistoryByTokenUseCaseProvider = getInAppPurchaseHistoryByTokenUseCaseProvider;
    this.networkProvider = networkProvider;
    this.jetpackCredentialManagerProvider = jetpackCredentialManagerProvider;
  }

  /**
   * Returns the MembersInjector interface type, so callers see only injectMembers and not the
   * concrete class.
   */
  public static MembersInjector<MainActivity> create(Provider<Preferences> prefsProvider,
      Provider<PersistentPreferences> persistentPreferencesProvider,
      Provider<GetInAppPurchaseHistoryByTokenUseCase> getInAppPurchaseHistoryByTokenUseCaseProvider,
      Provider<NetworkProvider> networkProvider,
      Provider<JetpackCredentialManager> jetpackCredentialManagerProvider) {
    return new MainActivity_MembersInjector(prefsProvider, persistentPreferencesProvider, getInAppPurchaseHistoryByTokenUseCaseProvider, networkProvider, jetpackCredentialManagerProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // Fields are set in this fixed order. If a provider throws, the fields set before it keep
    // their new values and the later ones are left unchanged.
    injectPrefs(instance, prefsProvider.get());
    injectPersistentPreferences(instance, persistentPreferencesProvider.get());
    injectGetInAppPurchaseHistoryByTokenUseCase(instance, getInAppPurchaseHistoryByTokenUseCaseProvider.get());
    injectNetworkProvider(instance, networkProvider.get());
    injectJetpackCredentialManager(instance, jetpackCredentialManagerProvider.get());
  }

  /**
   * Writes the field directly, so MainActivity must declare prefs as non-private within package
   * com.norvoza.ui. The same holds for the other four setters.
   */
  public static void injectPrefs(MainActivity instance, Preferences prefs) {
    instance.prefs = prefs;
  }

  public static void injectPersistentPreferences(MainActivity instance,
      PersistentPreferences persistentPreferences) {
    instance.persistentPreferences = persistentPreferences;
  }

  public static void injectGetInAppPurchaseHistoryByTokenUseCase(MainActivity instance,
      GetInAppPurchaseHistoryByTokenUseCase getInAppPurchaseHistoryByTokenUseCase) {
    instance.getInAppPurchaseHistoryByTokenUseCase = getInAppPurchaseHistoryByTokenUseCase;
  }

  public static void injectNetworkProvider(MainActivity instance, NetworkProvider networkProvider) {
    instance.networkProvider = networkProvider;
  }

  public static void injectJetpackCredentialManager(MainActivity instance,
      JetpackCredentialManager jetpackCredentialManager) {
    instance.jetpackCredentialManager = jetpackCredentialManager;
  }
}
