/*
 * Carries a gateway host and port between Android components by writing them into a Parcel and
 * rebuilding the model from one.
 */
package com.norvoza.domain.features.call.model

import android.os.Parcel
import android.os.Parcelable

data class GatewayServerModel(val host: String, val port: Int): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Host is written before port, and createFromParcel reads them in that same order, so the two
     * must change together.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(host)
        dest.writeInt(port)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GatewayServerModel> = object : Parcelable.Creator<GatewayServerModel> {
            override fun createFromParcel(parcel: Parcel): GatewayServerModel {
                // The !! makes a null host read back throw instead of producing a model.
                return GatewayServerModel(
                    parcel.readString()!!,
                    parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<GatewayServerModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
