/*
 * Holds one call's id, found flag, start time, duration and formatted cost. It is filled either by
 * Gson through the SerializedName keys or by hand from a JSONObject.
 */
package com.norvoza.models

import com.google.gson.annotations.SerializedName

import org.json.JSONObject

data class CallInfo(
        @SerializedName("call_id")
        val callId: String,
        @SerializedName("found")
        val isFound: Boolean,
        @SerializedName("start_time")
        val startTime: String,
        val duration: Int,
        @SerializedName("costs_formatted")
        val costFormatted: String
) {

    companion object {
        /**
         * opt getters do not throw on missing keys: they give "", false or 0, so an empty object
         * yields CallInfo("", false, "", 0, "").
         */
        @JvmStatic
        fun parseCallInfoJson(jsonObject: JSONObject) =
                CallInfo(
                        jsonObject.optString("call_id"),
                        jsonObject.optBoolean("found"),
                        jsonObject.optString("start_time"),
                        jsonObject.optInt("duration"),
                        jsonObject.optString("costs_formatted")
                )
    }
}
