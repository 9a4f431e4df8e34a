/*
 * Builds OnboardingViewModel instances for dependency injection from thirteen providers held in
 * fields. The constructor or create() stores the providers; get() then resolves each provider and
 * passes the results to newInstance(), which calls the view model constructor. newInstance() can
 * also be called directly with dependencies that are already resolved. Nothing is cached here, so
 * every get() constructs a new view model.
 */
package com.norvoza.ui.onboarding;

import com.norvoza.core.provider.NetworkProvider;
import com.norvoza.core.provider.ResourcesProvider;
import com.norvoza.core.provider.UriProvider;
import com.norvoza.data.local.sharedprefs.PersistentPreferences;
import com.norvoza.data.local.sharedprefs.Preferences;
import com.norvoza.domain.features.user.usecase.GetInAppPurchaseIdentifierUseCase;
import com.norvoza.domain.features.user.usecase.GetUserConsentPreferencesUseCase;
import com.norvoza.domain.features.user.usecase.UpdateUserConsentPreferencesUseCase;
import com.norvoza.domain.manager.AnalyticsManager;
import com.norvoza.domain.manager.CleverTapCRMManager;
import com.norvoza.domain.manager.FlashCallManager;
import com.norvoza.domain.manager.RecaptchaManager;
import com.norvoza.manager.billing.InAppPurchaseManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class OnboardingViewModel_Factory implements Factory<OnboardingViewModel> {
  // Each field holds a Provider, not the dependency itself; values are resolved only when get()
  // runs, so building the factory never touches the managers.
  private final Provider<RecaptchaManager> recaptchaManagerProvider;

  private final Provider<FlashCallManager> flashCallManagerProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<PersistentPreferences> persistentPreferencesProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  // Named without the usual suffix because the type is itself NetworkProvider;
  // networkProvider.get() yields a NetworkProvider, and resourcesProvider below follows the same
  // pattern.
  private final Provider<NetworkProvider> networkProvider;

  private final Provider<UriProvider> uriProvider;

  private final Provider<GetUserConsentPreferencesUseCase> getUserConsentPreferencesUseCaseProvider;

  private final Provider<UpdateUserConsentPreferencesUseCase> updateUserConsentPreferencesUseCaseProvider;

  private final Provider<GetInAppPurchaseIdentifierUseCase> getInAppPurchaseIdentifierUseCaseProvider;

  private final Provider<InAppPurchaseManager> inAppPurchaseManagerProvider;

  private final Provider<CleverTapCRMManager> cleverTapCRMManagerProvider;

  private final Provider<ResourcesProvider> resourcesProvider;

  // Stores the providers without calling them or checking for null; a null provider fails only
  // later, when get() dereferences it.
  public OnboardingViewModel_Factory(Provider<RecaptchaManager> recaptchaManagerProvider,
      Provider<FlashCallManager> flashCallManagerProvider,
      Provider<Preferences> preferencesProvider,
      Provider<PersistentPreferences> persistentPreferencesProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<NetworkProvider> networkProvider, Provider<UriProvider> uriProvider,
      Provider<GetUserConsentPreferencesUseCase> getUserConsentPreferencesUseCaseProvider,
      Provider<UpdateUserConsentPreferencesUseCase> updateUserConsentPreferencesUseCaseProvider,
      Provider<GetInAppPurchaseIdentifierUseCase> getInAppPurchaseIdentifierUseCaseProvider,
      Provider<InAppPurchaseManager> inAppPurchaseManagerProvider,
      Provider<CleverTapCRMManager> cleverTapCRMManagerProvider,
      Provider<ResourcesProvider> resourcesProvider) {
    this.recaptchaManagerProvider = recaptchaManagerProvider;
    this.flashCallManagerProvider = flashCallManagerProvider;
    this.preferencesProvider = preferencesProvider;
    this.persistentPreferencesProvider = persistentPreferencesProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.networkProvider = networkProvider;
    this.uriProvider = uriProvider;
    this.getUserConsentPreferencesUseCaseProvider = getUserConsentPreferencesUseCaseProvider;
    this.updateUserConsentPreferencesUseCaseProvider = updateUserConsentPreferencesUseCaseProvider;
    this.getInAppPurchaseIdentifierUseCaseProvider = getInAppPurchaseIdentifierUseCaseProvider;
    this.inAppPurchaseManagerProvider = inAppPurchaseManagerProvider;
    this.cleverTapCRMManagerProvider = cleverTapCRMManagerProvider;
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public OnboardingViewModel get() {
    // Calls all thirteen providers once each, left to right in constructor order, on every call;
    // for example, two get() calls make two view models and call each provider twice, so whether
    // dependencies are shared depends on each provider, not on this factory.
    return newInstance(recaptchaManagerProvider.get(), flashCallManagerProvider.get(), preferencesProvider.get(), persistentPreferencesProvider.get(), analyticsManagerProvider.get(), networkProvider.get(), uriProvider.get(), getUserConsentPreferencesUseCaseProvider.get(), updateUserConsentPreferencesUseCaseProvider.get(), getInAppPurchaseIdentifierUseCaseProvider.get(), inAppPurchaseManagerProvider.get(), cleverTapCRMManagerProvider.get(), resourcesProvider.get());
  }

  // Static entry point that takes the same thirteen providers in the same order as the constructor
  // and returns a new factory.
  public static OnboardingViewModel_Factory create(
      Provider<RecaptchaManager> recaptchaManagerProvider,
      Provider<FlashCallManager> flashCallManagerProvider,
      Provider<Preferences> preferencesProvider,
      Provider<PersistentPreferences> persistentPreferencesProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<NetworkProvider> networkProvider, Provider<UriProvider> uriProvider,
      Provider<GetUserConsentPreferencesUseCase> getUserConsentPreferencesUseCaseProvider,
      Provider<UpdateUserConsentPreferencesUseCase> updateUserConsentPreferencesUseCaseProvider,
      Provider<GetInAppPurchaseIdentifierUseCase> getInAppPurchaseIdentifierUseCaseProvider,
      Provider<InAppPurchaseManager> inAppPurchaseManagerProvider,
      Provider<CleverTapCRMManager> cleverTapCRMManagerProvider,
      Provider<ResourcesProvider> resourcesProvider) {
    // All thirteen provider types differ, so the compiler rejects a misordered argument here and
    // in newInstance().
    return new OnboardingViewModel_Factory(recaptchaManagerProvider, flashCallManagerProvider, preferencesProvider, persistentPreferencesProvider, analyticsManagerProvider, networkProvider, uriProvider, getUserConsentPreferencesUseCaseProvider, updateUserConsentPreferencesUseCaseProvider, getInAppPurchaseIdentifierUseCaseProvider, inAppPurchaseManagerProvider, cleverTapCRMManagerProvider, resourcesProvider);
  }

  // Positional pass-through to the view model constructor, whose parameter order it must match;
  // adding a dependency means updating the fields, this factory's constructor, create(), get() and
  // this method at the same position.
  public static OnboardingViewModel newInstance(RecaptchaManager recaptchaManager,
      FlashCallManager flashCallManager, Preferences preferences,
      PersistentPreferences persistentPreferences, AnalyticsManager analyticsManager,
      NetworkProvider networkProvider, UriProvider uriProvider,
      GetUserConsentPreferencesUseCase getUserConsentPreferencesUseCase,
      UpdateUserConsentPreferencesUseCase updateUserConsentPreferencesUseCase,
      GetInAppPurchaseIdentifierUseCase getInAppPurchaseIdentifierUseCase,
      InAppPurchaseManager inAppPurchaseManager, CleverTapCRMManager cleverTapCRMManager,
      ResourcesProvider resourcesProvider) {
    // Arguments are not validated; any null reaches OnboardingViewModel's constructor unchanged.
    return new OnboardingViewModel(recaptchaManager, flashCallManager, preferences, persistentPreferences, analyticsManager, networkProvider, uriProvider, getUserConsentPreferencesUseCase, updateUserConsentPreferencesUseCase, getInAppPurchaseIdentifierUseCase, inAppPurchaseManager, cleverTapCRMManager, resourcesProvider);
  }
}
