/*
 * Dagger factory for the boolean that KeyModule contributes, exposed as one lazily created shared
 * instance.
 */
package com.norvoza.ui.share_credit.intro;

import dagger.internal.Factory;

public final class ShareCreditIntroViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Boxes the primitive result of provide() into a Boolean.
    return provide();
  }

  public static ShareCreditIntroViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The holder class is initialized on first access, so the single instance is created then and
    // the JVM makes that creation thread-safe.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ShareCreditIntroViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final ShareCreditIntroViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ShareCreditIntroViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
