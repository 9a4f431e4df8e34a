/*
 * Sets a WebviewFragment's network and analytics fields from two Dagger providers. injectMembers
 * asks each provider for a value and hands it to a static setter that assigns the field directly.
 * The setters can also be used alone.
 */
package com.norvoza.ui;

import com.norvoza.core.provider.AnalyticsProvider;
import com.norvoza.core.provider.NetworkProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class WebviewFragment_MembersInjector implements MembersInjector<WebviewFragment> {
  private final Provider<NetworkProvider> networkProvider;

  private final Provider<AnalyticsProvider> analyticsProvider;

  public WebviewFragment_MembersInjector(Provider<NetworkProvider> networkProvider,
      Provider<AnalyticsProvider> analyticsProvider) {
    this.networkProvider = networkProvider;
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<WebviewFragment> create(
      Provider<NetworkProvider> networkProvider, Provider<AnalyticsProvider> analyticsProvider) {
    return new WebviewFragment_MembersInjector(networkProvider, analyticsProvider);
  }

  // Network is set before analytics. If the network provider throws, analyticsProvider is left
  // untouched.
  @Override
  public void injectMembers(WebviewFragment instance) {
    injectNetworkProvider(instance, networkProvider.get());
    injectAnalyticsProvider(instance, analyticsProvider.get());
  }

  public static void injectNetworkProvider(WebviewFragment instance,
      NetworkProvider networkProvider) {
    instance.networkProvider = networkProvider;
  }

  public static void injectAnalyticsProvider(WebviewFragment instance,
      AnalyticsProvider analyticsProvider) {
    instance.analyticsProvider = analyticsProvider;
  }
}
