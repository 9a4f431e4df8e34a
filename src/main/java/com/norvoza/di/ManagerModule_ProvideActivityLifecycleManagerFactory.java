/*
 * Supplies an ActivityLifecycleManager. It takes the Application from its provider at get() time
 * and passes it to ManagerModule.provideActivityLifecycleManager.
 */
package com.norvoza.di;

import android.app.Application;

import com.norvoza.domain.manager.ActivityLifecycleManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ManagerModule_ProvideActivityLifecycleManagerFactory implements Factory<ActivityLifecycleManager> {
  /**
   * Takes the Application binding rather than a plain Context, so only the application object can
   * be passed to this manager.
   */
  private final Provider<Application> contextProvider;

  public ManagerModule_ProvideActivityLifecycleManagerFactory(Provider<Application> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ActivityLifecycleManager get() {
    return provideActivityLifecycleManager(contextProvider.get());
  }

  public static ManagerModule_ProvideActivityLifecycleManagerFactory create(
      Provider<Application> contextProvider) {
    // Builds the factory around the provider without resolving it.
    return new ManagerModule_ProvideActivityLifecycleManagerFactory(contextProvider);
  }

  public static ActivityLifecycleManager provideActivityLifecycleManager(Application context) {
    // A null manager from the module triggers a NullPointerException.
    return Preconditions.checkNotNullFromProvides(ManagerModule.INSTANCE.provideActivityLifecycleManager(context));
  }
}
