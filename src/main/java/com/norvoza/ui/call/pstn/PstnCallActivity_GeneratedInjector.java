/*
 * Lets the dependency component inject its dependencies into a given PstnCallActivity.
 */
package com.norvoza.ui.call.pstn;

public interface PstnCallActivity_GeneratedInjector {
  void injectPstnCallActivity(PstnCallActivity pstnCallActivity);
}
