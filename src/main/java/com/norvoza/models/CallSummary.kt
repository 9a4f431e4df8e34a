/*
 * Models a call's cost summary, built from JSON through Gson and passed between Android components
 * as a Parcelable. Every field has a default, so missing JSON keys end as empty or zero values.
 * Null strings read back from a parcel become "" as well. Display helpers derive minute strings
 * from duration in seconds and a localized country name from the country code, using resources
 * from App. writeToParcel and createFromParcel must list the fields in the same order and with the
 * same types.
 */
package com.norvoza.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.norvoza.App
import com.norvoza.R
import com.norvoza.util.TimeUtils

import java.util.Locale

import org.json.JSONObject

data class CallSummary(
        @SerializedName("call_id")
        val callId: String = "",
        val country: String = "",
        @SerializedName("costs_formatted")
        val costs: String = "",
        @SerializedName("rate_formatted")
        val rate: String = "",
        val duration: Int = 0,
        @SerializedName("found")
        val isFound: Boolean = false,
        @SerializedName("mobile")
        val isMobile: Boolean = false,
        @SerializedName("costs_per_minute")
        val callCostPerMinute: Double = 0.0,
        @SerializedName("total_costs")
        val callTotalCost: Double = 0.0,
        @SerializedName("free_seconds")
        val callFreeSeconds: Int = 0,
        @SerializedName("startfee")
        val callStartFee: Double = 0.0,
        @SerializedName("currency")
        val callCurrency: String = ""
) : Parcelable {

    val minutes: String
        get() = TimeUtils.formatSecondsToMinutes(duration)

    /**
     * Combines the duration in seconds, as formatted by TimeUtils, with the localized word from
     * R.string.minutes.
     */
    val minutesFormatted: String
        get() = "${TimeUtils.formatSecondsToMinutesAndSeconds(duration)} ${App.instance()?.resources?.getString(R.string.minutes)}"

    /**
     * Treats country as a region code and names it in the language from
     * R.string.url_language_prefix; code "DE" with language "en" gives "Germany".
     */
    val countryName: String?
        get() = country?.let {
            return Locale("", it).getDisplayCountry(Locale(App.instance()?.resources?.getString(R.string.url_language_prefix)))
        }

    /**
     * The 300-second cut-off is inclusive: 300 s counts as short, 301 s does not.
     */
    fun isShortCall() = duration <= 300

    /**
     * A null id keeps this instance; otherwise copy returns a new summary, since the data class
     * fields are read-only.
     */
    fun setCallId(mCallId:String?): CallSummary {
        mCallId?.let {
            return copy(callId = mCallId)
        }
        return this
    }

    override fun describeContents() = 0

    /**
     * Booleans are written as the ints 1 or 0, and the write order must match createFromParcel
     * field for field.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(callId)
            writeString(country)
            writeString(costs)
            writeString(rate)
            writeInt(duration)
            writeInt(if (isFound) 1 else 0)
            writeInt(if (isMobile) 1 else 0)
            writeDouble(callCostPerMinute)
            writeDouble(callTotalCost)
            writeInt(callFreeSeconds)
            writeDouble(callStartFee)
            writeString(callCurrency)
        }
    }

    class Creator : Parcelable.Creator<CallSummary> {

        /**
         * Reads fields in writeToParcel order; a null string falls back to "", and any non-zero
         * int means true.
         */
        override fun createFromParcel(source: Parcel): CallSummary {
            return CallSummary(
                    source.readString() ?: "",
                    source.readString() ?: "",
                    source.readString() ?: "",
                    source.readString() ?: "",
                    source.readInt(),
                    source.readInt() != 0,
                    source.readInt() != 0,
                    source.readDouble(),
                    source.readDouble(),
                    source.readInt(),
                    source.readDouble(),
                    source.readString() ?: ""
            )
        }

        override fun newArray(size: Int): Array<CallSummary?> {
            return arrayOfNulls(size)
        }
    }


    companion object {

        /**
         * Android looks up this static CREATOR field to rebuild instances from a parcel.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<CallSummary> = CallSummary.Creator()

        /**
         * Passes the JSONObject to Gson as a string so the SerializedName keys apply, then
         * replaces callId with the caller's id, whatever the JSON held.
         */
        @JvmStatic
        fun parseJSON(callId : String,jsonObject: JSONObject): CallSummary {
            return Gson().fromJson(jsonObject.toString(), CallSummary::class.java).setCallId(callId)
        }
    }
}
