/*
 * Builds GoogleServiceCheckerService objects for the dependency graph, pulling a Context from the
 * held provider on each get() and passing it through newInstance.
 */
package com.norvoza.data.services.google;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GoogleServiceCheckerService_Factory implements Factory<GoogleServiceCheckerService> {
  private final Provider<Context> contextProvider;

  public GoogleServiceCheckerService_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public GoogleServiceCheckerService get() {
    // A new service object is made on every call; newInstance can also be used directly when a
    // Context is already at hand.
    return newInstance(contextProvider.get());
  }

  public static GoogleServiceCheckerService_Factory create(Provider<Context> contextProvider) {
    return new GoogleServiceCheckerService_Factory(contextProvider);
  }

  public static GoogleServiceCheckerService newInstance(Context context) {
    return new GoogleServiceCheckerService(context);
  }
}
