/*
 * Contract through which a component injects dependencies into an App instance.
 */
package com.norvoza;

public interface App_GeneratedInjector {
  void injectApp(App app);
}
