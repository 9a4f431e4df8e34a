/*
 * Declares the hook Hilt calls to inject a NewCallHistoryFragment's dependencies.
 */
package com.norvoza.ui.call_history;

public interface NewCallHistoryFragment_GeneratedInjector {
  void injectNewCallHistoryFragment(NewCallHistoryFragment newCallHistoryFragment);
}
