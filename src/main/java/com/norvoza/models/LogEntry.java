/*
 * Records one SIP failure report for the log server. The constructor captures the user name, the
 * network kind and the local IP at the moment of creation. The environment and user agent are read
 * from the app constants only when toJson runs, and toJson flattens everything into one JSON
 * object with snake_case keys.
 */
package com.norvoza.models;

import com.norvoza.AppContext;
import com.norvoza.util.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class LogEntry {

    private String mUserId;
    private int mSipErrorCode;
    private String mCustomErrorCode;
    private String mNetworkType;
    private String localIp;

    private String mPjLog;

    /**
     * Needs AppContext to already hold a user, because the user name is read here. The network
     * type has only two values, so any connection that is not cellular is recorded as "wifi".
     */
    public LogEntry(int sipErrorCode, String customErrorCode, String pjLog) {

        mSipErrorCode = sipErrorCode;
        mCustomErrorCode = customErrorCode;

        mUserId = AppContext.instance().getUser().getUsername();

        mNetworkType = Utils.isCellularNetwork() ? "cellular" : "wifi";
        localIp = Utils.getIPAddress(true);

        mPjLog = pjLog;
    }

    private String getEnv() {

        return AppContext.instance().getConstants().getEnv();
    }

    private String getUserAgent() {

        return AppContext.instance().getConstants().getUserAgent();
    }

    /**
     * A JSONException is only printed, so the caller may receive an object that is missing the
     * keys after the failing put.
     */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("env", getEnv());
            json.put("user_id", mUserId);
            json.put("user_agent", getUserAgent());
            json.put("sip_error_code", mSipErrorCode);
            json.put("custom_error_code", mCustomErrorCode);
            json.put("network_type", mNetworkType);
            json.put("local_ip", localIp);
            json.put("pj_log", mPjLog);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json;
    }
}
