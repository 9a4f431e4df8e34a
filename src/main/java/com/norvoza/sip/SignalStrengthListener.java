/*
 * Caches the latest GSM and CDMA signal readings in static fields so any code can read them
 * through the static getters. Both values are 0 until some registered instance gets its first
 * callback. The GSM value is the raw getGsmSignalStrength figure while the CDMA value is in dBm,
 * so the two use different units.
 */
package com.norvoza.sip;

import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;

public class SignalStrengthListener extends PhoneStateListener {

    private static int gsmSignalStrength = 0;
    private static int cdmaSignalStrength = 0;
    
    public static int getGsmSignalStrength() {
        return gsmSignalStrength;
    }
    
    public static int getCdmaSignalStrength() {
        return cdmaSignalStrength;
    }

    @Override
    public void onSignalStrengthsChanged(SignalStrength signalStrength) {
        super.onSignalStrengthsChanged(signalStrength);
        gsmSignalStrength = signalStrength.getGsmSignalStrength();
        cdmaSignalStrength = signalStrength.getCdmaDbm();
    }
}
