/*
 * Holds a contact with its phone numbers, so it can be passed between Android components as a
 * Parcelable. Equality, hashing and sort order depend only on the name, compared without case, so
 * names differing only in case count as one contact. writeToParcel and createFromParcel must keep
 * the same field order, with each list or map written after its size.
 */
package com.norvoza.models

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

data class Contact(
    val _id: String = "",
    val name: String = "",
    val thumbnail: Uri? = null,
    var numbers: List<NumberWithType> = emptyList(),
    val rawContactIdMap: HashMap<String, String> = hashMapOf(),
) : Parcelable, Comparable<Contact> {

    // Contacts are considered equal when their names match, ignoring case.
    override fun equals(other: Any?) = (other is Contact) && name.equals(other.name, true)

    /**
     * Sends each char through upper then lower case before hashing, so names that the case-blind
     * equals treats as equal get the same hash; the other fields are left out.
     */
    override fun hashCode() = name.fold(0) { h, c -> 31 * h + c.uppercaseChar().lowercaseChar().code }

    override fun compareTo(other: Contact) = name.compareTo(other.name, true)

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(_id)
        dest.writeString(name)
        dest.writeParcelable(thumbnail, flags)
        // Example: with two numbers this writes 2, then phone and type for each, which is four
        // strings in all.
        dest.writeInt(numbers.size)
        numbers.forEach { it.writeToParcel(dest, flags) }
        dest.writeInt(rawContactIdMap.size)
        if (rawContactIdMap.isNotEmpty()) {
            for ((key, value) in rawContactIdMap) {
                dest.writeString(key)
                dest.writeString(value)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<Contact> {
        override fun createFromParcel(parcel: Parcel): Contact {
            val _id = parcel.readString()
            val name = parcel.readString()
            val thumbnail = parcel.readParcelable<Uri>(Contact::class.java.classLoader)
            val size = parcel.readInt()
            val numbers = mutableListOf<NumberWithType>()
            for (i in 0..<size) {
                numbers.add(NumberWithType.createFromParcel(parcel))
            }

            val rawContactIdSize = parcel.readInt()
            val rawContactIdMap = hashMapOf<String, String>()
            for (i in 0..<rawContactIdSize) {
                // Each key is read before its value, as the write loop wrote them; a null in
                // either place throws through !!.
                rawContactIdMap[parcel.readString()!!] = parcel.readString()!!
            }

            return Contact(
                _id!!,
                name!!,
                thumbnail,
                numbers,
                rawContactIdMap,
            )
        }

        override fun newArray(size: Int): Array<Contact?> {
            return arrayOfNulls(size)
        }
    }
}
