/*
 * Holds, as a string, the fully qualified view model class name that serves as the lazy map key
 * for BindsModule's binding.
 */
package com.norvoza.ui.marketplace.mobile_topup.contact_selector;

public final class ContactSelectorHostViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static ContactSelectorHostViewModel keepFieldType;

  public static String lazyClassKeyName = "com.norvoza.ui.marketplace.mobile_topup.contact_selector.ContactSelectorHostViewModel";
}
