/*
 * Component contract that fills an AddCreditsFragment's injected fields when called.
 */
package com.norvoza.ui.purchase.add_credits;

public interface AddCreditsFragment_GeneratedInjector {
  void injectAddCreditsFragment(AddCreditsFragment addCreditsFragment);
}
