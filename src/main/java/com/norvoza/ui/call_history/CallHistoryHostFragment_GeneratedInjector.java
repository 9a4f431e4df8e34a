/*
 * Declares one method that injects dependencies into a CallHistoryHostFragment.
 */
package com.norvoza.ui.call_history;

public interface CallHistoryHostFragment_GeneratedInjector {
  void injectCallHistoryHostFragment(CallHistoryHostFragment callHistoryHostFragment);
}
