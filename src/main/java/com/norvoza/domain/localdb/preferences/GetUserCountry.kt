/*
 * Returns the user country string straight from the injected preferences, with no checks or
 * defaults.
 */
package com.norvoza.domain.localdb.preferences

import com.norvoza.data.local.db.preferences.InjectedPreferences

import javax.inject.Inject

class GetUserCountry @Inject constructor(
    private val injectedPreferences: InjectedPreferences,
) {
    operator fun invoke(): String =
        injectedPreferences.getUserCountry()
}
