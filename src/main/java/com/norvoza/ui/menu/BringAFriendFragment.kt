/*
 * Opens the bring-a-friend deals page in the inherited web view by passing the path deals,
 * bring_a_friend and a render_back header to load, and records the screen on each resume.
 */
package com.norvoza.ui.menu

import android.os.Bundle
import android.view.View
import com.norvoza.R
import com.norvoza.shared.analytics.AnalyticsScreen
import com.norvoza.ui.webview.fragment.WebViewFragment

class BringAFriendFragment : WebViewFragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        updateNoInternetText(R.string.no_internet)

        val url = mutableListOf<String>().apply {
            add("deals")
            add("bring_a_friend")
        }

        val headers = mutableMapOf<String, String>()
        headers["render_back"] = "true"

        load(url, headers)
    }

    override fun onResume() {
        super.onResume()
        trackScreenEvent(AnalyticsScreen.BRING_A_FRIEND)
    }

}
