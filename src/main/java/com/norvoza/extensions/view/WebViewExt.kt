/*
 * Returns results to JavaScript in a WebView by calling a named callback function with a JSON
 * object argument. Work is posted to the main looper because WebView methods must run on the UI
 * thread, so callers may invoke these from any thread.
 */
package com.norvoza.extensions.view

import android.os.Handler
import android.os.Looper
import android.webkit.WebView

import org.json.JSONObject

fun <T: Any> WebView.sendCallbackResult(callback: String, key: String, value: T?) {
    Handler(Looper.getMainLooper()).post {
        // For example, callback "onDone", key "ok" and value true give the script
        // onDone({"ok":true}).
        val callback = "$callback(${createJSONObject(hashMapOf(key to value))})"
        evaluateJavascript("$callback;", null)
    }
}

fun WebView.sendCallbackResult(callback: String, data: HashMap<String, Any>) {
    Handler(Looper.getMainLooper()).post {
        val callback = "$callback(${createJSONObject(data)})"
        evaluateJavascript("$callback;", null)
    }
}

// Only Boolean, String and null values are written; other types are skipped
private fun createJSONObject(data: HashMap<String, out Any?>): JSONObject {
    val jsonObject = JSONObject()
    data.forEach {
        when (it.value) {
            null -> jsonObject.put(it.key, JSONObject.NULL)
            is String -> jsonObject.put(it.key, it.value as String)
            is Boolean -> jsonObject.put(it.key, it.value as Boolean)
        }
    }
    return jsonObject
}
