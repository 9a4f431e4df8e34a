/*
 * Exposes the ViewModel's fully qualified class name as the string key for the binds entry.
 * keepFieldType references the ViewModel type.
 */
package com.norvoza.ui.contact_list;

public final class ContactListViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
    public static String lazyClassKeyName = "com.norvoza.ui.contact_list.ContactListViewModel";

    static ContactListViewModel keepFieldType;
}
