/*
 * Lets the service component inject a PstnCallHandlerService's fields.
 */
package com.norvoza.webrtc.pstn;

public interface PstnCallHandlerService_GeneratedInjector {
  void injectPstnCallHandlerService(PstnCallHandlerService pstnCallHandlerService);
}
