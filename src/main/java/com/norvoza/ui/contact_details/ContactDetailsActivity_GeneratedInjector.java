/*
 * A Dagger component implements this to fill ContactDetailsActivity's injected fields.
 */
package com.norvoza.ui.contact_details;

public interface ContactDetailsActivity_GeneratedInjector  {
  void injectContactDetailsActivity(ContactDetailsActivity contactDetailsActivity);
}
