/*
 * Declares the single method a component implements to inject ContactSelectorHostFragment's
 * dependencies.
 */
package com.norvoza.ui.marketplace.mobile_topup.contact_selector;

public interface ContactSelectorHostFragment_GeneratedInjector {
  void injectContactSelectorHostFragment(ContactSelectorHostFragment contactSelectorHostFragment);
}
