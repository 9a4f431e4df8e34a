/*
 * Supplies KeyModule's true value as a Factory<Boolean>. create() always returns the one instance
 * held by a nested holder class, which the JVM initialises on first access. get() and provide()
 * both defer to KeyModule.provide().
 */
package com.norvoza.ui.menu.settings.permission_request;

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
