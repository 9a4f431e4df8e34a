/*
 * Sets OnboardingActivity's jetpackCredentialManager field from a stored provider; injectMembers
 * pulls a value from the provider on each call and delegates to the static setter.
 */
package com.norvoza.ui.onboarding;

import com.norvoza.domain.manager.JetpackCredentialManager;

import dagger.MembersInjector;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class OnboardingActivity_MembersInjector implements MembersInjector<OnboardingActivity> {
  private final Provider<JetpackCredentialManager> jetpackCredentialManagerProvider;

  public OnboardingActivity_MembersInjector(
      Provider<JetpackCredentialManager> jetpackCredentialManagerProvider) {
    this.jetpackCredentialManagerProvider = jetpackCredentialManagerProvider;
  }

  public static MembersInjector<OnboardingActivity> create(
      Provider<JetpackCredentialManager> jetpackCredentialManagerProvider) {
    return new OnboardingActivity_MembersInjector(jetpackCredentialManagerProvider);
  }

  @Override
  public void injectMembers(OnboardingActivity instance) {
    injectJetpackCredentialManager(instance, jetpackCredentialManagerProvider.get());
  }

  // Writes the field directly, so jetpackCredentialManager must be visible from this package;
  // there is no null check, and any earlier value is overwritten.
  public static void injectJetpackCredentialManager(OnboardingActivity instance,
      JetpackCredentialManager jetpackCredentialManager) {
    instance.jetpackCredentialManager = jetpackCredentialManager;
  }
}
