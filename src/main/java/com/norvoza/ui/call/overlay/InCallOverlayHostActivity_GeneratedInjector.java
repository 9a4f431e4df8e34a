/*
 * Lets the dependency component inject its dependencies into a given InCallOverlayHostActivity.
 */
package com.norvoza.ui.call.overlay;

public interface InCallOverlayHostActivity_GeneratedInjector {
  void injectInCallOverlayHostActivity(InCallOverlayHostActivity inCallOverlayHostActivity);
}
