/*
 * Declares the one call that fills a SmartCallPermissionFragment's dependencies from the
 * component.
 */
package com.norvoza.ui.menu.settings.permission_request;

public interface SmartCallPermissionFragment_GeneratedInjector {
  void injectSmartCallPermissionFragment(SmartCallPermissionFragment smartCallPermissionFragment);
}
