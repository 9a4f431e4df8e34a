/*
 * Selects the operation getOrDeleteOrWriteSuccessfulCall performs on the successful-call flag.
 */
package com.norvoza.data.local.sharedprefs

enum class SharedPreferencesActions {
    READ,
    WRITE,
    DELETE
}
