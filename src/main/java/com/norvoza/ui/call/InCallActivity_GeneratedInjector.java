/*
 * Declares the method through which a component injects an InCallActivity.
 */
package com.norvoza.ui.call;

public interface InCallActivity_GeneratedInjector {
  void injectInCallActivity(InCallActivity inCallActivity);
}
