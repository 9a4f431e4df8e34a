/*
 * Sets a MessageDetailActivity's analyticsProvider field from a Dagger Provider. create wraps the
 * provider, and injectMembers asks it for a value and assigns the value through the static setter.
 */
package com.norvoza.ui.messages;

import com.norvoza.core.provider.AnalyticsProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class MessageDetailActivity_MembersInjector implements MembersInjector<MessageDetailActivity> {
  private final Provider<AnalyticsProvider> analyticsProvider;

  public MessageDetailActivity_MembersInjector(Provider<AnalyticsProvider> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<MessageDetailActivity> create(
      Provider<AnalyticsProvider> analyticsProvider) {
    return new MessageDetailActivity_MembersInjector(analyticsProvider);
  }

  @Override
  public void injectMembers(MessageDetailActivity instance) {
    injectAnalyticsProvider(instance, analyticsProvider.get());
  }

  // Writes the field directly with no null check, so a null argument leaves the field null.
  public static void injectAnalyticsProvider(MessageDetailActivity instance,
      AnalyticsProvider analyticsProvider) {
    instance.analyticsProvider = analyticsProvider;
  }
}
