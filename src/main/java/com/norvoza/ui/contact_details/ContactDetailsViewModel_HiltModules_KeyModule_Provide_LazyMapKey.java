/*
 * Names the view model class for the key module's lazy map key, alongside a typed field.
 */
package com.norvoza.ui.contact_details;

public final class ContactDetailsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static ContactDetailsViewModel keepFieldType;

  public static String lazyClassKeyName = "com.norvoza.ui.contact_details.ContactDetailsViewModel";
}
