/*
 * Lets the dependency component inject its dependencies into a given CallSummaryFragment.
 */
package com.norvoza.ui.call.call_summary;

public interface CallSummaryFragment_GeneratedInjector {
  void injectCallSummaryFragment(CallSummaryFragment callSummaryFragment);
}
