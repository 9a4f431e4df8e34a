/*
 * Holds a call id and its quality rating and turns them into a JSON object with call_id and
 * call_quality_rating keys.
 */
package com.norvoza.webrtc;

import com.norvoza.extensions.utils.LoggingExtKt;

import org.json.JSONException;
import org.json.JSONObject;

public class RatingInfo {
    public String mCallId;
    public Integer mCallQualityRating;

    public static RatingInfo init(String callID, Integer rating) {
        RatingInfo ratingInfo = new RatingInfo();
        ratingInfo.mCallId = callID;
        ratingInfo.mCallQualityRating = rating;
        return ratingInfo;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            // With org.json, putting a null value removes the key, so a missing id or rating
            // leaves that key out instead of writing null.
            json.put("call_id", this.mCallId);
            json.put("call_quality_rating", this.mCallQualityRating);
        } catch (JSONException exc) {
            LoggingExtKt.captureSilencedExceptions(exc);
        }
        return json;
    }
}
