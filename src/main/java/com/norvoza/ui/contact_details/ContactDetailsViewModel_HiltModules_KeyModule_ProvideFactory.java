/*
 * Supplies KeyModule's true marker as a Dagger Factory. create returns one shared instance, held
 * in a nested class so it is built on first use. get delegates through provide to
 * KeyModule.provide.
 */
package com.norvoza.ui.contact_details;

import dagger.internal.Factory;

public final class ContactDetailsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ContactDetailsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ContactDetailsViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final ContactDetailsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ContactDetailsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
