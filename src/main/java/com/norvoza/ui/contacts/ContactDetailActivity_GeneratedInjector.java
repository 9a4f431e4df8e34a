package com.norvoza.ui.contacts;

/**
 * Declares one void method that receives a ContactDetailActivity for an implementer to act on.
 */
public interface ContactDetailActivity_GeneratedInjector {

  void injectContactDetailActivity(ContactDetailActivity contactDetailActivity);
}
