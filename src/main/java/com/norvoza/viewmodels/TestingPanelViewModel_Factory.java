/*
 * Builds TestingPanelViewModel instances from a Context provider and a ResourcesProvider provider.
 * The constructor or create stores the providers, and each get resolves both and calls
 * newInstance, so every call returns a new ViewModel.
 */
package com.norvoza.viewmodels;

import android.content.Context;

import com.norvoza.core.provider.ResourcesProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class TestingPanelViewModel_Factory implements Factory<TestingPanelViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<ResourcesProvider> resourcesProvider;

  public TestingPanelViewModel_Factory(Provider<Context> contextProvider,
      Provider<ResourcesProvider> resourcesProvider) {
    this.contextProvider = contextProvider;
    this.resourcesProvider = resourcesProvider;
  }

  // Context is resolved before resources. Argument order must match the TestingPanelViewModel
  // constructor's parameter order.
  @Override
  public TestingPanelViewModel get() {
    return newInstance(contextProvider.get(), resourcesProvider.get());
  }

  public static TestingPanelViewModel_Factory create(Provider<Context> contextProvider,
      Provider<ResourcesProvider> resourcesProvider) {
    return new TestingPanelViewModel_Factory(contextProvider, resourcesProvider);
  }

  public static TestingPanelViewModel newInstance(Context context,
      ResourcesProvider resourcesProvider) {
    return new TestingPanelViewModel(context, resourcesProvider);
  }
}
