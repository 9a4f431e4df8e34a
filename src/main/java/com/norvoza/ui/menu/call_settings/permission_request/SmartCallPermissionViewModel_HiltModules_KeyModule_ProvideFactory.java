/*
 * Dagger factory for KeyModule.provide(), whose get() returns a boxed true. create() returns one
 * shared instance, which the holder class builds when JVM class initialization first reaches it.
 */
package com.norvoza.ui.menu.call_settings.permission_request;

import dagger.internal.Factory;

public final class SmartCallPermissionViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SmartCallPermissionViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SmartCallPermissionViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final SmartCallPermissionViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SmartCallPermissionViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
