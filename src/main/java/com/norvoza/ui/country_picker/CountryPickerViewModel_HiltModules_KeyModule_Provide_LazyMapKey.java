/*
 * Exposes the ViewModel's fully qualified class name as the string key for the key-set entry.
 * keepFieldType references the ViewModel type.
 */
package com.norvoza.ui.country_picker;

public final class CountryPickerViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
    public static String lazyClassKeyName = "com.norvoza.ui.country_picker.CountryPickerViewModel";

    static CountryPickerViewModel keepFieldType;
}
