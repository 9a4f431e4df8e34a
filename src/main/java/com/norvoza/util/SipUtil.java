package com.norvoza.util;

import android.content.res.Resources;

import com.norvoza.AppContext;
import com.norvoza.R;

import org.pjsip.pjsua.pjsuaJNI;

public class SipUtil {

    /**
     * Translate PJSIP error code to human readable message
     * @param errorCode Numeric error code of PJSIP error, 0 if error code is success or unknown
     * @return Message PJSIP error code translated to message or null if error code means success or unknown error
     */
    public static String getFriendlyErrorMessage(int errorCode) {

        final int requestTerminatedCode = pjsuaJNI.PJSIP_SC_REQUEST_TERMINATED_get();
        String errorMessage = null;

        // SIP codes below 300 are provisional or success, and request-terminated follows a cancel;
        // both return null.
        if (errorCode >= 300 && errorCode != requestTerminatedCode) {
            final AppContext appContext = AppContext.instance();
            final Resources res = appContext.getResources();
            // Looks up a string resource named after the code, e.g. 486 gives sip_err_486; 0 means
            // none exists, so the general message is used.
            int stringId = res.getIdentifier("sip_err_" + errorCode, "string", appContext.getPackageName());
            errorMessage = (stringId == 0)
                    ? res.getString(R.string.sip_err_general)
                    : res.getString(stringId);
        }

        return errorMessage;

    }

}
