/*
 * Carries one country's name, code, optional flag path and optional calling code, and makes it
 * Parcelable by hand so it can be passed between Android components.
 */
package com.norvoza.domain.features.libphonenumber.model

import android.os.Parcel
import android.os.Parcelable

data class CountryDomainModel(
    val countryName: String,
    val countryCode: String,
    val countryFlagPath: String? = null,
    val countryCallingCode: String? = null
) : Parcelable {

    /**
     * Writes the four strings in constructor order; createFromParcel reads them back by position,
     * so both methods must change together.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(countryName)
        dest.writeString(countryCode)
        dest.writeString(countryFlagPath)
        dest.writeString(countryCallingCode)
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<CountryDomainModel> {
        override fun createFromParcel(parcel: Parcel): CountryDomainModel {
            // The first two reads use !! because those fields are non-null, so a parcel holding
            // null there fails with NullPointerException.
            return CountryDomainModel(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<CountryDomainModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CountryDomainModel> = Creator()
    }
}
