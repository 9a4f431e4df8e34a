/*
 * Declares the one method through which a CountryPickerFragment receives its injected members.
 */
package com.norvoza.ui.country_picker;

public interface CountryPickerFragment_GeneratedInjector {
  void injectCountryPickerFragment(CountryPickerFragment countryPickerFragment);
}
