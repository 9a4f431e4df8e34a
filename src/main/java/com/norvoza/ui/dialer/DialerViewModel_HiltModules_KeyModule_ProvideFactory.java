/*
 * Supplies the key-set boolean as a Factory. create returns one shared instance, and get()
 * delegates to KeyModule.provide, which always returns true.
 */
package com.norvoza.ui.dialer;

import dagger.internal.Factory;

public final class DialerViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static DialerViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return DialerViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class delays building the shared instance until create first reads INSTANCE, and
   * JVM class initialization makes that step thread-safe.
   */
  private static final class InstanceHolder {
    static final DialerViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DialerViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
