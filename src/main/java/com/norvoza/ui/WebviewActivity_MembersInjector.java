/*
 * Fills the six injected fields of a WebviewActivity from Dagger providers. The constructor, or
 * the equivalent create, stores one Provider per dependency. injectMembers then asks each provider
 * for a value and passes it to the matching static setter, which assigns the activity's field
 * directly. The setters can also be called alone to set a single field, so the activity's fields
 * must be visible from this package.
 */
package com.norvoza.ui;

import com.norvoza.core.provider.AnalyticsProvider;
import com.norvoza.core.provider.NetworkProvider;
import com.norvoza.data.local.sharedprefs.PersistentPreferences;
import com.norvoza.data.local.sharedprefs.Preferences;
import com.norvoza.domain.manager.JetpackCredentialManager;
import com.norvoza.domain.manager.RecaptchaManager;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class WebviewActivity_MembersInjector implements MembersInjector<WebviewActivity> {
  // Providers are held instead of instances, so nothing is resolved until injectMembers runs, and
  // whether a new or shared object comes back depends on how each dependency is bound.
  private final Provider<Preferences> mPreferencesProvider;

  private final Provider<PersistentPreferences> persistentPreferencesProvider;

  private final Provider<NetworkProvider> networkProvider;

  private final Provider<JetpackCredentialManager> jetpackCredentialManagerProvider;

  private final Provider<RecaptchaManager> recaptchaManagerProvider;

  private final Provider<AnalyticsProvider> analyticsProvider;

  public WebviewActivity_MembersInjector(Provider<Preferences> mPreferencesProvider,
      Provider<PersistentPreferences> persistentPreferencesProvider,
      Provider<NetworkProvider> networkProvider,
      Provider<JetpackCredentialManager> jetpackCredentialManagerProvider,
      Provider<RecaptchaManager> recaptchaManagerProvider,
      Provider<AnalyticsProvider> analyticsProvider) {
    this.mPreferencesProvider = mPreferencesProvider;
    this.persistentPreferencesProvider = persistentPreferencesProvider;
    this.networkProvider = networkProvider;
    this.jetpackCredentialManagerProvider = jetpackCredentialManagerProvider;
    this.recaptchaManagerProvider = recaptchaManagerProvider;
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<WebviewActivity> create(
      Provider<Preferences> mPreferencesProvider,
      Provider<PersistentPreferences> persistentPreferencesProvider,
      Provider<NetworkProvider> networkProvider,
      Provider<JetpackCredentialManager> jetpackCredentialManagerProvider,
      Provider<RecaptchaManager> recaptchaManagerProvider,
      Provider<AnalyticsProvider> analyticsProvider) {
    return new WebviewActivity_MembersInjector(mPreferencesProvider, persistentPreferencesProvider, networkProvider, jetpackCredentialManagerProvider, recaptchaManagerProvider, analyticsProvider);
  }

  // Each provider is asked once per injection, in this order. If one throws, the fields before it
  // are already set and those after it keep their old values.
  @Override
  public void injectMembers(WebviewActivity instance) {
    injectMPreferences(instance, mPreferencesProvider.get());
    injectPersistentPreferences(instance, persistentPreferencesProvider.get());
    injectNetworkProvider(instance, networkProvider.get());
    injectJetpackCredentialManager(instance, jetpackCredentialManagerProvider.get());
    injectRecaptchaManager(instance, recaptchaManagerProvider.get());
    injectAnalyticsProvider(instance, analyticsProvider.get());
  }

  // Assigns the field with no check, so a null argument leaves mPreferences null. The other
  // setters below follow the same pattern for their own fields.
  public static void injectMPreferences(WebviewActivity instance, Preferences mPreferences) {
    instance.mPreferences = mPreferences;
  }

  public static void injectPersistentPreferences(WebviewActivity instance,
      PersistentPreferences persistentPreferences) {
    instance.persistentPreferences = persistentPreferences;
  }

  public static void injectNetworkProvider(WebviewActivity instance,
      NetworkProvider networkProvider) {
    instance.networkProvider = networkProvider;
  }

  public static void injectJetpackCredentialManager(WebviewActivity instance,
      JetpackCredentialManager jetpackCredentialManager) {
    instance.jetpackCredentialManager = jetpackCredentialManager;
  }

  public static void injectRecaptchaManager(WebviewActivity instance,
      RecaptchaManager recaptchaManager) {
    instance.recaptchaManager = recaptchaManager;
  }

  public static void injectAnalyticsProvider(WebviewActivity instance,
      AnalyticsProvider analyticsProvider) {
    instance.analyticsProvider = analyticsProvider;
  }
}
