/*
 * Holds, as a string, the fully qualified view model class name used as the lazy map key for
 * KeyModule's entry.
 */
package com.norvoza.ui.marketplace.mobile_topup.contact_selector;

public final class ContactSelectorHostViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static ContactSelectorHostViewModel keepFieldType;

  public static String lazyClassKeyName = "com.norvoza.ui.marketplace.mobile_topup.contact_selector.ContactSelectorHostViewModel";
}
