package com.norvoza.ui.call_summary;

/**
 * Declares one void method that receives a CallSummaryFragment for an implementer to act on.
 */
public interface CallSummaryFragment_GeneratedInjector {

  void injectCallSummaryFragment(CallSummaryFragment callSummaryFragment);
}
