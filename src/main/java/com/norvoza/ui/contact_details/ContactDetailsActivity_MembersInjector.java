/*
 * Fills the callNavigator field of a ContactDetailsActivity for Dagger: injectMembers takes a
 * value from the stored provider on each call and hands it to the static setter, which writes the
 * field directly.
 */
package com.norvoza.ui.contact_details;

import com.norvoza.ui.call.navigation.CallNavigator;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class ContactDetailsActivity_MembersInjector implements MembersInjector<ContactDetailsActivity> {
  private final Provider<CallNavigator> callNavigatorProvider;

  public ContactDetailsActivity_MembersInjector(Provider<CallNavigator> callNavigatorProvider) {
    this.callNavigatorProvider = callNavigatorProvider;
  }

  public static MembersInjector<ContactDetailsActivity> create(
      Provider<CallNavigator> callNavigatorProvider) {
    return new ContactDetailsActivity_MembersInjector(callNavigatorProvider);
  }

  @Override
  public void injectMembers(ContactDetailsActivity instance) {
    injectCallNavigator(instance, callNavigatorProvider.get());
  }

  public static void injectCallNavigator(ContactDetailsActivity instance,
      CallNavigator callNavigator) {
    // A direct write from another class, so the field cannot be private; this static method can
    // also set a navigator by hand.
    instance.callNavigator = callNavigator;
  }
}
