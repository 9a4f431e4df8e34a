/*
 * Hook that Hilt's generated component implements to inject fields into a SmartCallIntroActivity.
 */
package com.norvoza.ui.smart_call_intro;

public interface SmartCallIntroActivity_GeneratedInjector {
  void injectSmartCallIntroActivity(SmartCallIntroActivity smartCallIntroActivity);
}
