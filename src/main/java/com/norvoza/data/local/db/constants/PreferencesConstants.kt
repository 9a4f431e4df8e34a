/*
 * Holds the preference keys and the empty default string used for preference reads.
 */
package com.norvoza.data.local.db.constants

internal object PreferencesConstants {

    const val DEFAULT_VALUE = ""
    const val COUNTRY = "country"
    const val SUCCESSFUL_CALL = "successful_call"
}
