/*
 * Carries an HTTP status code, with 0 meaning none, and a message looked up from a string resource
 * through the app instance. When the status is 401 and an activity is given, the constructor logs
 * the user out.
 */
package com.norvoza.api

import android.app.Activity
import com.norvoza.App
import com.norvoza.extensions.view.logout
import java.net.HttpURLConnection

class ApiException : Exception {

    val statusCode: Int

    constructor(resourceID: Int) : this(0, resourceID)

    @JvmOverloads
    constructor(statusCode: Int, resourceID: Int, activity: Activity? = null) : super(
        App.instance()!!.resources.getString(
            resourceID
        )
    ) {
        this.statusCode = statusCode
        if (statusCode == HttpURLConnection.HTTP_UNAUTHORIZED && activity != null) {
            // Log out on an unauthorized response
            activity.logout()
        }
    }
}
