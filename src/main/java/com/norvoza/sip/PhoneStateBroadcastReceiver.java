/*
 * Puts the active SIP call on hold while a cellular call is off-hook and resumes it once the phone
 * returns to idle. Every broadcast received registers the listener for call-state changes. The
 * listener remembers the previous state, so a resume happens only on the change from OFFHOOK to
 * IDLE.
 */
package com.norvoza.sip;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.norvoza.AppContext;

public class PhoneStateBroadcastReceiver extends BroadcastReceiver {

	private static final String TAG = "PhoneStateBroadcastReceiver";

	private TelephonyManager telephonyManager;

	@Override
	protected void finalize() throws Throwable {
		// make sure the listener is stopped
		super.finalize();
		// Stops call-state updates when the receiver object is finalized.
		if (telephonyManager != null) {
			telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (telephonyManager == null) {
			telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		}
		telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
	}

	private PhoneStateListener phoneStateListener = new PhoneStateListener() {

		// Starts at 0, the value of CALL_STATE_IDLE.
		private int prev_state;

		@Override
		public void onCallStateChanged(int state, String incomingNumber) {
			SipControl sip = AppContext.instance().getSipControl();

			switch (state) {
				// CALL_STATE_RINGING has no case, so a ringing phone alone never holds the SIP
				// call.
				case TelephonyManager.CALL_STATE_IDLE:
					if(prev_state == TelephonyManager.CALL_STATE_OFFHOOK) {
						// Only a call that is active and currently held is resumed.
						if(sip.isCallActive() && sip.isCallOnHold()) sip.resumeCall();
					}
					break;
				case TelephonyManager.CALL_STATE_OFFHOOK:
					if(sip.isCallActive() && !sip.isCallOnHold()) sip.holdCall();
					break;
			}
			prev_state = state;
		}
	};
}
