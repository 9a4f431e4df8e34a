/*
 * Holds a contact's display and phone data and carries it across Android parcels with hand-written
 * serialization. writeToParcel writes fields in a fixed order, and the private parcel constructor,
 * reached through CREATOR, reads them back in that same order, so the two must always change
 * together. Equality, hashing and ordering look only at the name, ignoring case, so contacts with
 * different ids but the same name count as equal. Properties declared in the class body are not
 * parceled and come back as defaults, and firstNumber is fixed at construction, so reassigning
 * numbers later does not update it.
 */
package com.norvoza.domain.features.contacts.model

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

/**
 * Represents a contact.
 *
 * @property _id The unique identifier for the contact.
 * @property name The name of the contact.
 * @property thumbnail The URI of the contact's thumbnail image, or null if no thumbnail is available.
 * @property numbers A list of [NumberWithType] representing the contact's phone numbers and their labels.
 * @property rawContactIdMap A map of string keys to raw contact IDs.
 */
data class ContactModel(
    val _id: String = "",
    val name: String = "",
    val thumbnail: Uri? = null,
    var numbers: List<NumberWithType> = emptyList(),
    val rawContactIdMap: HashMap<String, String> = hashMapOf(),
    var isFavorite: Boolean = false,
    var isLastCall: Boolean = false,
    var isDeviceFavorite: Boolean = false,
    var countryFlagPaths: List<String> = emptyList(),
    var numberTypeIcons: List<Int?> = emptyList(),
) : Parcelable, Comparable<ContactModel> {

    // Derived properties
    val firstNumber: String = if (numbers.isNotEmpty()) numbers[0].phone else ""

    /**
     * Body properties like these are left out of the generated copy and toString, and are not
     * written to the parcel.
     */
    var primaryPhoneNumber: String? = null
    var dateInMilliseconds: Long? = null

    // Other properties
    var flags: List<String> = emptyList()
    /**
     * Not parceled, so this list is empty again after a parcel round trip.
     */
    var ratesPerMin: List<Pair<Double?, Double?>?> = emptyList()

    /**
     * Must read in exactly the order writeToParcel writes; any mismatch shifts every later field.
     */
    private constructor(
        parcel: Parcel
    ) : this(
        _id = parcel.readString()!!,
        name = parcel.readString()!!,
        thumbnail = parcel.readParcelable(ContactModel::class.java.classLoader),
        numbers =
            parcel.let { pcl ->
                val size = pcl.readInt()
                // Reads a count, then that many entries with NumberWithType's creator, which must
                // match the format NumberWithType.writeToParcel produces.
                val list = ArrayList<NumberWithType>()
                var counter = 0
                while (counter < size) {
                    list.add(parcelableCreator<NumberWithType>().createFromParcel(pcl))
                    counter++
                }
                list
            },
        rawContactIdMap =
            parcel.let { pcl ->
                val size = pcl.readInt()
                // Reads a count, then alternating key and value strings.
                val map = HashMap<String, String>()
                var counter = 0
                while (counter < size) {
                    map[pcl.readString()!!] = pcl.readString()!!
                    counter++
                }
                map
            },
        isFavorite = parcel.readInt() != 0,
        isLastCall = parcel.readInt() != 0,
        isDeviceFavorite = parcel.readInt() != 0,
        countryFlagPaths = parcel.createStringArrayList()!!,
        numberTypeIcons =
            parcel.let { pcl ->
                val size = pcl.readInt()
                // Each entry is a presence marker plus an optional value, so [3, null] is written
                // as 2, 1, 3, 0 and read back as [3, null].
                val list = ArrayList<Int?>()
                var counter = 0
                while (counter < size) {
                    val hasValue = pcl.readInt() != 0
                    list.add(if (hasValue) pcl.readInt() else null)
                    counter++
                }
                list
            }
    )

    /**
     * Sorts by name without case, so "alice" comes before "Bob".
     */
    override fun compareTo(other: ContactModel): Int = name.compareTo(other.name, ignoreCase = true)

    /**
     * Only the name is compared, ignoring case, so sets and distinct() merge same-name contacts.
     */
    override fun equals(other: Any?): Boolean {
        if (other is ContactModel) {
            return name.equals(other.name, true)
        }
        return false
    }

    override fun hashCode(): Int {
        // Folds each character to upper then lower case so names equal under equals also hash
        // alike; "Ann" and "ANN" both hash the list a, n, n.
        return name.map { it.uppercaseChar().lowercaseChar() }.hashCode()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(_id)
        dest.writeString(name)
        dest.writeParcelable(thumbnail, flags)
        dest.writeInt(numbers.size)
        numbers.forEach { it.writeToParcel(dest, flags) }
        dest.writeInt(rawContactIdMap.size)
        rawContactIdMap.forEach { key ->
            dest.writeString(key.key)
            dest.writeString(key.value)
        }
        // Booleans are written as 1 or 0 and read back as true when nonzero.
        dest.writeInt(if (isFavorite) 1 else 0)
        dest.writeInt(if (isLastCall) 1 else 0)
        dest.writeInt(if (isDeviceFavorite) 1 else 0)
        dest.writeStringList(countryFlagPaths)
        dest.writeInt(numberTypeIcons.size)
        numberTypeIcons.forEach { res ->
            // A null entry is written as a single 0 marker; otherwise a 1 marker followed by the value
            if (res == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(res)
            }
        }
    }

    companion object {
        /**
         * Exposed as a static field so Android's parcel machinery can find it.
         */
        @JvmField val CREATOR = object : Parcelable.Creator<ContactModel> {
            override fun createFromParcel(parcel: Parcel): ContactModel {
                return ContactModel(parcel)
            }

            override fun newArray(size: Int): Array<ContactModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
