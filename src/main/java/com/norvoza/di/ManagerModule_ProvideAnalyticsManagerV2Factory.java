/*
 * Builds the AnalyticsManager from three dependencies: a consent-preferences use case, a
 * PermissionsProvider and Preferences. Each is resolved from its own provider when get() runs and
 * passed in that order to ManagerModule.provideAnalyticsManagerV2, whose result must be non-null.
 */
package com.norvoza.di;

import com.norvoza.core.provider.PermissionsProvider;
import com.norvoza.data.local.sharedprefs.Preferences;
import com.norvoza.domain.features.user.usecase.GetUserConsentPreferencesUseCase;
import com.norvoza.domain.manager.AnalyticsManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ManagerModule_ProvideAnalyticsManagerV2Factory implements Factory<AnalyticsManager> {
  /**
   * First argument to the module method; it supplies the use case for the user's consent
   * preferences.
   */
  private final Provider<GetUserConsentPreferencesUseCase> getUserConsentPreferencesUseCaseProvider;

  /**
   * Second argument, which supplies the PermissionsProvider instance.
   */
  private final Provider<PermissionsProvider> permissionsProvider;

  /**
   * Third argument, of the same Preferences type that LocalModule_ProvidesPreferencesFactory
   * produces.
   */
  private final Provider<Preferences> preferencesProvider;

  public ManagerModule_ProvideAnalyticsManagerV2Factory(
      Provider<GetUserConsentPreferencesUseCase> getUserConsentPreferencesUseCaseProvider,
      Provider<PermissionsProvider> permissionsProvider,
      Provider<Preferences> preferencesProvider) {
    this.getUserConsentPreferencesUseCaseProvider = getUserConsentPreferencesUseCaseProvider;
    this.permissionsProvider = permissionsProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public AnalyticsManager get() {
    // All three providers are queried on every call, from left to right, so each get() builds a
    // new manager from the instances the providers currently return.
    return provideAnalyticsManagerV2(getUserConsentPreferencesUseCaseProvider.get(), permissionsProvider.get(), preferencesProvider.get());
  }

  public static ManagerModule_ProvideAnalyticsManagerV2Factory create(
      Provider<GetUserConsentPreferencesUseCase> getUserConsentPreferencesUseCaseProvider,
      Provider<PermissionsProvider> permissionsProvider,
      Provider<Preferences> preferencesProvider) {
    // Pass the providers in the constructor's order: use case, then permissions, then preferences.
    return new ManagerModule_ProvideAnalyticsManagerV2Factory(getUserConsentPreferencesUseCaseProvider, permissionsProvider, preferencesProvider);
  }

  public static AnalyticsManager provideAnalyticsManagerV2(
      GetUserConsentPreferencesUseCase getUserConsentPreferencesUseCase,
      PermissionsProvider permissionsProvider, Preferences preferences) {
    // Throws a NullPointerException if the module method returns null.
    return Preconditions.checkNotNullFromProvides(ManagerModule.INSTANCE.provideAnalyticsManagerV2(getUserConsentPreferencesUseCase, permissionsProvider, preferences));
  }
}
