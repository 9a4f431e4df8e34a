/*
 * Reads the saved username and password from Preferences, treats the user as logged in when both
 * are set, and serializes them to JSON. Logout starts a background task and sends a zero
 * message-count broadcast to MainActivity without waiting for that task. The task resets
 * analytics, Intercom and preferences, then opens WebviewActivity and finishes the caller.
 */
package com.norvoza.models

import android.app.Activity
import android.content.Intent
import android.os.AsyncTask
import android.text.TextUtils
import android.widget.Toast

import com.norvoza.R
import com.norvoza.ui.MainActivity
import com.norvoza.ui.WebviewActivity
import com.norvoza.util.Preferences
import com.segment.analytics.Analytics

import io.intercom.android.sdk.Intercom

import javax.inject.Inject

import org.json.JSONException
import org.json.JSONObject

import timber.log.Timber

class User @Inject constructor(private val prefs: Preferences) {
    val username: String?
        get() = prefs.username

    val password: String?
        get() = prefs.password

    /**
     * TextUtils.isEmpty counts null as empty, so a null or empty credential means logged out.
     */
    val isLoggedIn: Boolean
        get() = !TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)

    @JvmOverloads
    fun logout(activity: Activity?, showToast: Boolean = true) {
        // With a null activity nothing is done: no toast, no cleanup and no broadcast.
        if (activity != null) {
            if (showToast) {
                Toast.makeText(activity, R.string.api_err_not_authorized, Toast.LENGTH_LONG).show()
            }
            LogoutAsyncTask(activity).execute()
            val intent = Intent("ringcredible.Badge").apply {
                putExtra("key_message_count", 0)
                setClass(activity, MainActivity::class.java)
            }
            activity.sendBroadcast(intent)
        }
    }

    @Throws(JSONException::class)
    fun toJson(): JSONObject {
        val json = JSONObject()
        // JSONObject.put removes the key when the value is null, so a missing credential is left
        // out of the result.
        json.put("password", password)
        json.put("user", username)
        return json
    }

    private inner class LogoutAsyncTask(private val activity: Activity) : AsyncTask<Void, Void, Void>() {

        @Deprecated("Deprecated in Java")
        override fun doInBackground(vararg params: Void): Void? {
            Timber.d("Reset user's favorite contacts")
            Analytics.with(activity).reset()
            Intercom.client().logout()
            Preferences.clear()
            return null
        }

        @Deprecated("Deprecated in Java")
        override fun onPostExecute(param: Void?) {
            val intent = Intent(activity, WebviewActivity::class.java)
            activity.startActivity(intent)
            activity.finish()
        }
    }
}
