package com.norvoza.ui.rate_finder;

// Injection accessor for RateFinderHostActivity
public interface RateFinderHostActivity_GeneratedInjector {
  /**
   * The cast in Hilt_RateFinderHostActivity fails unless the component implements this.
   */
  void injectRateFinderHostActivity(RateFinderHostActivity theActivity);
}
