/*
 * Lets the service component inject a CallHandlerService's fields.
 */
package com.norvoza.webrtc;

public interface CallHandlerService_GeneratedInjector {
  void injectCallHandlerService(CallHandlerService callHandlerService);
}
