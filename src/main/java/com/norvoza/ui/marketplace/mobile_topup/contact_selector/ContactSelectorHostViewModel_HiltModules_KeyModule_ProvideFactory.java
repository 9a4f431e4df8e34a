/*
 * Exposes KeyModule's value through Dagger's Factory interface. create returns one shared instance
 * from a lazily loaded holder class. get and the static provide both delegate to
 * KeyModule.provide, so every call yields true.
 */
package com.norvoza.ui.marketplace.mobile_topup.contact_selector;

import dagger.internal.Factory;

public final class ContactSelectorHostViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Boxes the primitive result into a Boolean to match Factory's type.
    return provide();
  }

  public static ContactSelectorHostViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ContactSelectorHostViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final ContactSelectorHostViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ContactSelectorHostViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
