/*
 * Sends results back to page JavaScript by posting, on the main looper, a call to the named JS
 * function with a JSON object as its argument. It also checks whether the page's current host
 * belongs to the allowed domain. The post is needed because evaluateJavascript must run on the UI
 * thread, which lets these helpers be called from any thread.
 */
package com.norvoza.core.extensions

import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.webkit.WebView
import org.json.JSONObject
import timber.log.Timber

fun <T> WebView.sendCallbackResult(callback: String, key: String, value: T) {
    Handler(Looper.getMainLooper()).post {
        val data = createJSONObject(hashMapOf(key to value))

        // For example, callback "onResult" with key "ok" and value true runs
        // onResult({"ok":true});
        val callbackResult = "$callback($data)"
        this.evaluateJavascript("$callbackResult;", null)
    }
}

fun WebView.sendCallbackResult(callback: String, data: Map<String, Any?>) {
    Handler(Looper.getMainLooper()).post {
        val returnData = createJSONObject(data)
        val callbackResult = "$callback($returnData)"
        this.evaluateJavascript("$callbackResult;", null)
    }
}

private fun createJSONObject(data: Map<String, Any?>): JSONObject {
    val returnData = JSONObject()
    // Only String, Boolean and null values are copied. Numbers, collections and other types are
    // skipped silently, so their keys are absent from the JSON.
    data.forEach { entry ->
        when (entry.value) {
            is String -> returnData.put(entry.key, entry.value as String)
            is Boolean -> returnData.put(entry.key, entry.value as Boolean)
            null -> returnData.put(entry.key, JSONObject.NULL)
            else -> {
                /* no op */
            }
        }
    }
    return returnData
}

fun WebView.isHostAllowed(): Boolean {
    // A WebView with no loaded URL is never allowed.
    val currentUrl = this.url ?: return false
    return try {
        val host = Uri.parse(currentUrl).host ?: ""
        // The leading dot in endsWith matches only real subdomains, not hosts that merely end with
        // the same letters.
        val isAllowed = host == "callwave.example" || host.endsWith(".callwave.example")

        if (!isAllowed) {
            Timber.w("Blocked request: Host $host is not allowed (Expected: *.callwave.example)")
        }
        isAllowed
    } catch (e: Exception) {
        Timber.e(e, "Error parsing URL in WebView")
        false
    }
}
