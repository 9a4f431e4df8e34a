package com.norvoza.ui.rate_finder;

// Injection accessor for RateFinderFragment
public interface RateFinderFragment_GeneratedInjector {
  /**
   * Fills the fields of an existing RateFinderFragment rather than creating one.
   */
  void injectRateFinderFragment(RateFinderFragment theFragment);
}
