/*
 * Dagger factory for the view model's key-set entry; get and provide both return the constant from
 * KeyModule.provide, and every caller shares one instance.
 */
package com.norvoza.ui.call.overlay;

import dagger.internal.Factory;

public final class InCallOverlayHostViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static InCallOverlayHostViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InCallOverlayHostViewModel_HiltModules_KeyModule_ProvideFactory.InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return InCallOverlayHostViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class delays building the shared instance until create first touches it, and JVM
   * class initialization runs that step only once.
   */
  private static final class InstanceHolder {
    static final InCallOverlayHostViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new InCallOverlayHostViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
