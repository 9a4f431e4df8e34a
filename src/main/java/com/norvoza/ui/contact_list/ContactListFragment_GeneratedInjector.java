/*
 * Declares the one method through which a ContactListFragment receives its injected members.
 */
package com.norvoza.ui.contact_list;

public interface ContactListFragment_GeneratedInjector {
  void injectContactListFragment(ContactListFragment contactListFragment);
}
