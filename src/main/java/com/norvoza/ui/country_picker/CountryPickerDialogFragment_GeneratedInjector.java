/*
 * Declares the one method through which a CountryPickerDialogFragment receives its injected
 * members.
 */
package com.norvoza.ui.country_picker;

public interface CountryPickerDialogFragment_GeneratedInjector {
  void injectCountryPickerDialogFragment(CountryPickerDialogFragment countryPickerDialogFragment);
}
