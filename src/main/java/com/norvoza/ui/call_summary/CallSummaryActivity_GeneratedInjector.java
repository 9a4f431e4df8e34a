/*
 * Declares one method that injects dependencies into a CallSummaryActivity.
 */
package com.norvoza.ui.call_summary;

public interface CallSummaryActivity_GeneratedInjector {
  void injectCallSummaryActivity(CallSummaryActivity callSummaryActivity);
}
