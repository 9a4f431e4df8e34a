/*
 * Holds one call's summary, made up of cost texts, duration, flags and pricing numbers, and makes
 * it Parcelable by hand so it can pass between Android components. writeToParcel and
 * Creator.createFromParcel must stay in step: fields are written and read in the same fixed order
 * and with the same types, and booleans travel as ints. The minute strings are worked out from
 * duration through TimeUtils and CallPriceUtils each time they are read, so they always follow the
 * current duration.
 */
package com.norvoza.domain.features.call.model

import android.os.Parcel
import android.os.Parcelable
import com.norvoza.core.utils.CallPriceUtils
import com.norvoza.core.utils.TimeUtils

data class CallSummaryModel(
    val callId: String,
    val country: String,
    val costs: String,
    val rate: String,
    val duration: Int, // in seconds
    val isFound: Boolean,
    val isMobile: Boolean,
    val isPremium: Boolean,
    val callCostPerMinute: Double,
    val callTotalCost: Double,
    val callFreeSeconds: Int,
    val callStartFee: Double,
    val callCurrency: String
) : Parcelable {

    companion object {
        /**
         * Neutral value with empty strings, zeros and false flags, for use where no summary exists
         * yet.
         */
        val Empty: CallSummaryModel = CallSummaryModel(
            callId = "",
            country = "",
            costs = "",
            rate = "",
            duration = 0,
            isFound = false,
            isMobile = false,
            isPremium = false,
            callCostPerMinute = 0.0,
            callTotalCost = 0.0,
            callFreeSeconds = 0,
            callStartFee = 0.0,
            callCurrency = ""
        )

        @JvmField
        val CREATOR: Parcelable.Creator<CallSummaryModel> = Creator()
    }

    val minutes: String
        get() = TimeUtils.formatSecondsToMinutes(duration)

    val minutesFormatted: String
        get() = TimeUtils.formatSecondsToMinutesAndSeconds(duration)

    val roundedMinutes: String
        get() = CallPriceUtils.getRoundedMinutes(duration).toString()

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(callId)
        parcel.writeString(country)
        parcel.writeString(costs)
        parcel.writeString(rate)
        parcel.writeInt(duration)
        // Each boolean goes out as 1 or 0, and the reader maps any non-zero value back to true.
        parcel.writeInt(if (isFound) 1 else 0)
        parcel.writeInt(if (isMobile) 1 else 0)
        parcel.writeInt(if (isPremium) 1 else 0)
        parcel.writeDouble(callCostPerMinute)
        parcel.writeDouble(callTotalCost)
        parcel.writeInt(callFreeSeconds)
        parcel.writeDouble(callStartFee)
        parcel.writeString(callCurrency)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<CallSummaryModel> {
        /**
         * Reads values in exactly the order writeToParcel writes them; the !! on each string
         * throws if the parcel yields a null string.
         */
        override fun createFromParcel(parcel: Parcel): CallSummaryModel {
            return CallSummaryModel(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readInt(),
                parcel.readDouble(),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<CallSummaryModel?> {
            return arrayOfNulls(size)
        }
    }
}
