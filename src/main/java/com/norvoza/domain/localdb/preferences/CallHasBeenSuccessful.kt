/*
 * Forwards a preference action to the injected preferences and returns the Boolean they report for
 * it.
 */
package com.norvoza.domain.localdb.preferences

import com.norvoza.data.local.db.preferences.InjectedPreferences
import com.norvoza.domain.localdb.model.SharedPreferencesActions

import javax.inject.Inject

class CallHasBeenSuccessful @Inject constructor(
    private val injectedPreferences: InjectedPreferences,
) {
    operator fun invoke(action: SharedPreferencesActions): Boolean {
        // Every branch passes the same action to the same method, so the result depends only on
        // the preferences object; the when is exhaustive, so a new enum constant needs a branch
        // here.
        return when (action) {
            SharedPreferencesActions.READ ->
                injectedPreferences.getOrDeleteOrWriteSuccessfulCall(action)
            SharedPreferencesActions.DELETE ->
                injectedPreferences.getOrDeleteOrWriteSuccessfulCall(action)
            SharedPreferencesActions.WRITE ->
                injectedPreferences.getOrDeleteOrWriteSuccessfulCall(action)
        }
    }
}
