package com.norvoza.ui.onboarding;

public final class OnboardingViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Keeps OnboardingViewModel referenced next to this string key.
   */
  static OnboardingViewModel keepFieldType;

  /**
   * Class name used as the lazy map key.
   */
  public static String lazyClassKeyName = "com.norvoza.ui.onboarding.OnboardingViewModel";
}
