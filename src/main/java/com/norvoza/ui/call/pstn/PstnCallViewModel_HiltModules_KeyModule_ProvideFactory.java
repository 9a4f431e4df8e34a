/*
 * Factory for PstnCallViewModel's key-set entry; get and provide both return KeyModule's constant
 * true.
 */
package com.norvoza.ui.call.pstn;

import dagger.internal.Factory;

public final class PstnCallViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  /**
   * Returns the same shared instance each time, since the factory holds no state and needs no
   * per-call instance.
   */
  public static PstnCallViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return PstnCallViewModel_HiltModules_KeyModule_ProvideFactory.InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PstnCallViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final PstnCallViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PstnCallViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
