/*
 * Supplies a ContactListFragment with its CallNavigator. Each injectMembers call asks the stored
 * Provider for a value and hands it to the static setter. The setter writes the fragment's field
 * directly.
 */
package com.norvoza.ui.contact_list;

import com.norvoza.ui.call.navigation.CallNavigator;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class ContactListFragment_MembersInjector implements MembersInjector<ContactListFragment> {
  private final Provider<CallNavigator> callNavigatorProvider;

  public ContactListFragment_MembersInjector(Provider<CallNavigator> callNavigatorProvider) {
    this.callNavigatorProvider = callNavigatorProvider;
  }

  public static MembersInjector<ContactListFragment> create(
      Provider<CallNavigator> callNavigatorProvider) {
    return new ContactListFragment_MembersInjector(callNavigatorProvider);
  }

  @Override
  public void injectMembers(ContactListFragment instance) {
    injectCallNavigator(instance, callNavigatorProvider.get());
  }

  public static void injectCallNavigator(ContactListFragment instance,
      CallNavigator callNavigator) {
    // A plain assignment from another class, so the field cannot be private and must stay visible
    // within this package.
    instance.callNavigator = callNavigator;
  }
}
