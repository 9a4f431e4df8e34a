/*
 * Builds ApiResponseHandler objects for the dependency graph by fetching a ResourcesProvider from
 * the held provider and passing it to the constructor through newInstance.
 */
package com.norvoza.data.network;

import com.norvoza.core.provider.ResourcesProvider;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ApiResponseHandler_Factory implements Factory<ApiResponseHandler> {
  private final Provider<ResourcesProvider> resourcesProvider;

  public ApiResponseHandler_Factory(Provider<ResourcesProvider> resourcesProvider) {
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public ApiResponseHandler get() {
    // The dependency is resolved at call time rather than at factory creation, so each get()
    // builds a new handler from whatever the provider returns then.
    return newInstance(resourcesProvider.get());
  }

  public static ApiResponseHandler_Factory create(
      Provider<ResourcesProvider> resourcesProvider) {
    return new ApiResponseHandler_Factory(resourcesProvider);
  }

  public static ApiResponseHandler newInstance(ResourcesProvider resourcesProvider) {
    return new ApiResponseHandler(resourcesProvider);
  }
}
