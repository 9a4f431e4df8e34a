/*
 * Injection entry point that fills a SmartCallPermissionFragment's injected members.
 */
package com.norvoza.ui.menu.call_settings.permission_request;

public interface SmartCallPermissionFragment_GeneratedInjector {
  void injectSmartCallPermissionFragment(SmartCallPermissionFragment smartCallPermissionFragment);
}
