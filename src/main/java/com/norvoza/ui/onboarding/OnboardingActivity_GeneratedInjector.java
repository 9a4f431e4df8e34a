/*
 * Component contract that fills an OnboardingActivity's injected fields when called.
 */
package com.norvoza.ui.onboarding;

public interface OnboardingActivity_GeneratedInjector {
  void injectOnboardingActivity(OnboardingActivity onboardingActivity);
}
