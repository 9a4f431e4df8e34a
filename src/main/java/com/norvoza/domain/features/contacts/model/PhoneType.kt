/*
 * Two const string labels, inlined wherever they are referenced.
 */
package com.norvoza.domain.features.contacts.model

/**
 * Labels for NumberWithType.type.
 */
object PhoneType {
    const val MOBILE = "Mobile"
    const val HOME = "Home"
}
