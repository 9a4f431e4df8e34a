/*
 * Hands out the RemoteConfigManager returned by ManagerModule.INSTANCE.provideRemoteConfigManager.
 * That method takes no inputs, so a single stateless factory instance, held in a lazy holder
 * class, serves every caller.
 */
package com.norvoza.di;

import com.norvoza.domain.manager.RemoteConfigManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ManagerModule_ProvideRemoteConfigManagerFactory implements Factory<RemoteConfigManager> {
  @Override
  public RemoteConfigManager get() {
    return provideRemoteConfigManager();
  }

  public static ManagerModule_ProvideRemoteConfigManagerFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static RemoteConfigManager provideRemoteConfigManager() {
    // Throws NullPointerException if the module method returns null, so get never hands out null.
    return Preconditions.checkNotNullFromProvides(ManagerModule.INSTANCE.provideRemoteConfigManager());
  }

  private static final class InstanceHolder {
    static final ManagerModule_ProvideRemoteConfigManagerFactory INSTANCE = new ManagerModule_ProvideRemoteConfigManagerFactory();
  }
}
