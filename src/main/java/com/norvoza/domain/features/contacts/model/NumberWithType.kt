/*
 * Parcelable pair of a phone number and its type label.
 */
package com.norvoza.domain.features.contacts.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class NumberWithType(
    val phone: String = "",
    val type: String = ""
) : Parcelable
