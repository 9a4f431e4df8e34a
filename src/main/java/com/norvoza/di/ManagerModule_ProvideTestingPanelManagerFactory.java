/*
 * Hands out the TestingPanelCacheManager built by
 * ManagerModule.INSTANCE.provideTestingPanelManager. The factory has no dependencies to hold, so
 * create always returns one shared instance.
 */
package com.norvoza.di;

import com.norvoza.domain.manager.TestingPanelCacheManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ManagerModule_ProvideTestingPanelManagerFactory implements Factory<TestingPanelCacheManager> {
  @Override
  public TestingPanelCacheManager get() {
    return provideTestingPanelManager();
  }

  public static ManagerModule_ProvideTestingPanelManagerFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static TestingPanelCacheManager provideTestingPanelManager() {
    return Preconditions.checkNotNullFromProvides(ManagerModule.INSTANCE.provideTestingPanelManager());
  }

  /**
   * The JVM initializes this nested class, and so builds INSTANCE, only on first access to it.
   * Class initialization is thread-safe.
   */
  private static final class InstanceHolder {
    static final ManagerModule_ProvideTestingPanelManagerFactory INSTANCE = new ManagerModule_ProvideTestingPanelManagerFactory();
  }
}
