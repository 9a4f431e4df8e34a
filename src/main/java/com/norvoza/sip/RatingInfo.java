/*
 * Pairs a call id with its quality rating. init builds one and toJson serializes it for the rating
 * log server. The fields are public and mutable, and there is no equals or hashCode, so sets
 * compare instances.
 */
package com.norvoza.sip;

import org.json.JSONException;
import org.json.JSONObject;

public class RatingInfo {

    public String mCallId;
    public Integer mCallQualityRating;

    public static RatingInfo init(String callId, Integer callQualityRating) {
        RatingInfo ratingInfo = new RatingInfo();
        ratingInfo.mCallId = callId;
        ratingInfo.mCallQualityRating = callQualityRating;

        return ratingInfo;
    }

    /**
     * On Android, JSONObject.put with a null value removes the key, so a null id or rating is left
     * out of the JSON instead of being written as null.
     */
    public JSONObject toJson() {

        JSONObject json = new JSONObject();
        try {
            json.put("call_id", mCallId);
            json.put("call_quality_rating", mCallQualityRating);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json;
    }
}
