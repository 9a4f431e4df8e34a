/*
 * Holds a phone number and its type label as a Parcelable, so it can be nested inside Contact
 * parcels. It is written as two strings and read back in the same order.
 */
package com.norvoza.models

import android.os.Parcel
import android.os.Parcelable

data class NumberWithType(
    val phone: String = "", val type: String = ""
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(phone)
        dest.writeString(type)
    }

    companion object CREATOR : Parcelable.Creator<NumberWithType> {
        /**
         * Reads phone then type, the order writeToParcel writes them; a null string throws through
         * !!.
         */
        override fun createFromParcel(parcel: Parcel): NumberWithType {
            return NumberWithType(
                parcel.readString()!!,
                parcel.readString()!!,
            )
        }

        override fun newArray(size: Int): Array<NumberWithType?> {
            return arrayOfNulls(size)
        }
    }
}
