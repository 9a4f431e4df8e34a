package com.norvoza.ui.onboarding;

public final class OnboardingViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Field typed as the view model, so the class stays referenced alongside its string key.
   */
  static OnboardingViewModel keepFieldType;

  /**
   * Class name used as the lazy map key.
   */
  public static String lazyClassKeyName = "com.norvoza.ui.onboarding.OnboardingViewModel";
}
