/*
 * Declares one void method that receives a ContactsListFragment for an implementer to act on.
 */
package com.norvoza.ui.contacts;

public interface ContactsListFragment_GeneratedInjector {

  void injectContactsListFragment(ContactsListFragment contactsListFragment);
}
