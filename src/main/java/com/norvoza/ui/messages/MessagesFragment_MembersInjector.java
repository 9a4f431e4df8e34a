/*
 * Sets a MessagesFragment's analyticsProvider field from a Dagger Provider. create wraps the
 * provider, and injectMembers resolves it and assigns the value through the static setter.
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
public final class MessagesFragment_MembersInjector implements MembersInjector<MessagesFragment> {
  private final Provider<AnalyticsProvider> analyticsProvider;

  public MessagesFragment_MembersInjector(Provider<AnalyticsProvider> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<MessagesFragment> create(
      Provider<AnalyticsProvider> analyticsProvider) {
    return new MessagesFragment_MembersInjector(analyticsProvider);
  }

  @Override
  public void injectMembers(MessagesFragment instance) {
    injectAnalyticsProvider(instance, analyticsProvider.get());
  }

  // Assigns the field as given. It can also be called outside injectMembers, for example to supply
  // a substitute.
  public static void injectAnalyticsProvider(MessagesFragment instance,
      AnalyticsProvider analyticsProvider) {
    instance.analyticsProvider = analyticsProvider;
  }
}
