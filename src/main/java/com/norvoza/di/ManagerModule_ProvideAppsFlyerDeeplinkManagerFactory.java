/*
 * Supplies an AppsFlyerDeeplinkManager. Whenever get() is called, it takes the Application from
 * its provider and passes it to ManagerModule.provideAppsFlyerDeeplinkManager.
 */
package com.norvoza.di;

import android.app.Application;

import com.norvoza.domain.manager.AppsFlyerDeeplinkManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ManagerModule_ProvideAppsFlyerDeeplinkManagerFactory implements Factory<AppsFlyerDeeplinkManager> {
  /**
   * Read only inside get(); constructing the factory does not touch the Application.
   */
  private final Provider<Application> contextProvider;

  public ManagerModule_ProvideAppsFlyerDeeplinkManagerFactory(Provider<Application> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AppsFlyerDeeplinkManager get() {
    // No instance is kept, so each call goes back through the module method.
    return provideAppsFlyerDeeplinkManager(contextProvider.get());
  }

  public static ManagerModule_ProvideAppsFlyerDeeplinkManagerFactory create(
      Provider<Application> contextProvider) {
    return new ManagerModule_ProvideAppsFlyerDeeplinkManagerFactory(contextProvider);
  }

  public static AppsFlyerDeeplinkManager provideAppsFlyerDeeplinkManager(Application context) {
    // A null result from the module raises a NullPointerException.
    return Preconditions.checkNotNullFromProvides(ManagerModule.INSTANCE.provideAppsFlyerDeeplinkManager(context));
  }
}
