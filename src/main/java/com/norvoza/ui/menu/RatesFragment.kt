/*
 * Loads the call rates page through the inherited web view using the path call_rates, redirect,
 * and records the screen on each resume.
 */
package com.norvoza.ui.menu

import android.os.Bundle
import android.view.View
import com.norvoza.R
import com.norvoza.shared.analytics.AnalyticsScreen
import com.norvoza.ui.webview.fragment.WebViewFragment

class RatesFragment : WebViewFragment() {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        updateNoInternetText(R.string.no_internet_calling_rates)

        val url = mutableListOf<String>().apply {
            add("call_rates")
            add("redirect")
        }

        // Null is passed instead of a map, so no headers are given to load here.
        load(url, null)
    }

    override fun onResume() {
        super.onResume()
        trackScreenEvent(AnalyticsScreen.RATES)
    }
}
