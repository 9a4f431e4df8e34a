/*
 * Lets JavaScript in a web page hand over credentials and signup events, which are turned into
 * stored preferences, tracking calls and activity changes. setCredentials resets preferences,
 * stores the pair, then always restarts into MainActivity and finishes the host activity. trigger
 * maps event names to tracking calls.
 */
package com.norvoza.javascriptInterfaces

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.webkit.JavascriptInterface

import com.norvoza.ui.MainActivity
import com.norvoza.ui.WebviewActivity
import com.norvoza.util.EventTracker
import com.norvoza.util.Preferences

import timber.log.Timber

class CredentialsReceptor(private val activity: Activity, private val mPreferences: Preferences) {
    @JavascriptInterface
    fun setCredentials(username: String?, password: String?) {
        Timber.d("tokens received")
        // Clearing comes before the check, so it happens even when the new pair is rejected below.
        Preferences.clear()
        // TextUtils.isEmpty treats null as empty, so a username "a" with a password "" stores
        // nothing.
        if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
            mPreferences.username = username
            mPreferences.password = password
        }
        EventTracker.instance().setUserId()
        // MainActivity receives sendOpenEvent=true, and finishing afterwards drops the host
        // activity from the back stack.
        val intent = Intent(activity, MainActivity::class.java)
        intent.putExtra("sendOpenEvent", true)
        activity.startActivity(intent)
        activity.finish()
    }

    @JavascriptInterface
    fun trigger(event: String?) {
        Timber.d("Triggered %s", event)
        if (event == null) return;
        when (event) {
            "signup_verified" -> {
                EventTracker.instance().trackNewUserRegistered()
                mPreferences.setIsFirstCall(true)
            }
            "signup_pin_sent" -> {
                // This event expects the host to be a WebviewActivity, which then starts the SMS
                // retriever after the tracking call.
                EventTracker.instance().trackNewUserSmsSent()
                (activity as WebviewActivity).startSmsRetriever()
            }
            "phone_number_verified" -> EventTracker.instance().trackTelephoneNumberVerified()
            "disable_back" -> {
            }
            else -> {
            }
        }
    }

    @JavascriptInterface
    fun back() {
        activity.finish()
    }
}
