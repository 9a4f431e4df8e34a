/*
 * Supplies a RecaptchaManager on demand. It pulls an Application, a CoroutineDispatcher and a
 * ResourcesProvider from three held providers and passes them to
 * ManagerModule.INSTANCE.provideRecaptchaManager. The constructor and create only store the
 * providers, so nothing is resolved until get runs, and each get call resolves all three afresh.
 */
package com.norvoza.di;

import android.app.Application;

import com.norvoza.core.provider.ResourcesProvider;
import com.norvoza.domain.manager.RecaptchaManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class ManagerModule_ProvideRecaptchaManagerFactory implements Factory<RecaptchaManager> {
  private final Provider<Application> contextProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private final Provider<ResourcesProvider> resourcesProvider;

  public ManagerModule_ProvideRecaptchaManagerFactory(Provider<Application> contextProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<ResourcesProvider> resourcesProvider) {
    this.contextProvider = contextProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public RecaptchaManager get() {
    // Java evaluates arguments left to right, so the Application is fetched first, then the
    // dispatcher, then the resources provider. If any one of them throws, the module method never
    // runs.
    return provideRecaptchaManager(contextProvider.get(), ioDispatcherProvider.get(), resourcesProvider.get());
  }

  public static ManagerModule_ProvideRecaptchaManagerFactory create(
      Provider<Application> contextProvider, Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<ResourcesProvider> resourcesProvider) {
    return new ManagerModule_ProvideRecaptchaManagerFactory(contextProvider, ioDispatcherProvider, resourcesProvider);
  }

  public static RecaptchaManager provideRecaptchaManager(Application context,
      CoroutineDispatcher ioDispatcher, ResourcesProvider resourcesProvider) {
    return Preconditions.checkNotNullFromProvides(ManagerModule.INSTANCE.provideRecaptchaManager(context, ioDispatcher, resourcesProvider));
  }
}
