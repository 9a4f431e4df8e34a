/*
 * Callbacks for SIP call progress; onDisconnected also carries a reason, error text and code.
 */
package com.norvoza.sip;

public interface SipEventListener {

	void onDisconnected(String reason, String error, int code);

	void onConnecting();

	void onCalling();

	void onRinging();

	void onConnected();
}
