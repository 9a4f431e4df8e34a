/*
 * Logs the user out by ending the Intercom session first and then clearing stored Preferences;
 * execute is synchronous and returns nothing.
 */
package com.norvoza.domain.user

import android.content.Context
import com.norvoza.util.Preferences
import dagger.hilt.android.qualifiers.ApplicationContext
import io.intercom.android.sdk.Intercom
import java.lang.ref.WeakReference
import javax.inject.Inject

class LogOutUser @Inject constructor(
    @ApplicationContext ctx: Context,
) {
    private val context = WeakReference(ctx)

    fun execute() {
        Intercom.client().logout()
        Preferences.clear()
    }
}
