/*
 * Declares the one method through which a ContactListHostFragment receives its injected members.
 */
package com.norvoza.ui.contact_list;

public interface ContactListHostFragment_GeneratedInjector {
  void injectContactListHostFragment(ContactListHostFragment contactListHostFragment);
}
