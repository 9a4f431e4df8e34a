/*
 * Declares one method that injects dependencies into a CallHistoryFragment.
 */
package com.norvoza.ui.call_history;

public interface CallHistoryFragment_GeneratedInjector {
  void injectCallHistoryFragment(CallHistoryFragment callHistoryFragment);
}
