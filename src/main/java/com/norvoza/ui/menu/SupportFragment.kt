/*
 * Opens one of three support pages in the inherited web view, chosen from arguments: a rating form
 * for a positive rating, a new message form when a subject key exists, otherwise the plain support
 * page; external URL handling is switched on first.
 */
package com.norvoza.ui.menu

import android.os.Bundle
import android.view.View
import com.norvoza.R
import com.norvoza.shared.analytics.AnalyticsScreen
import com.norvoza.ui.webview.fragment.WebViewFragment

class SupportFragment : WebViewFragment() {

    companion object {
        const val RATING = "rating"
        const val SUBJECT = "subject"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        updateExternalUrlFlagAndSetupWebView(true)

        updateNoInternetText(R.string.no_internet_support)

        val url = mutableListOf<String>()
        val headers = mutableMapOf<String, String>()

        // Rating wins over subject; a rating of 0 or less falls through, so rating 0 plus a
        // subject opens the message form.
        if (arguments != null && arguments?.containsKey(RATING) == true && arguments?.getInt(
                RATING
            )!! > 0
        ) {
            url.add("supportmessagerating")
            url.add("new")
            headers["rating"] = arguments?.getInt(RATING).toString()
        } else if (arguments != null && arguments?.containsKey(SUBJECT) == true) {
            url.add("supportmessage")
            url.add("new")
            if (arguments?.getString(SUBJECT) != null) {
                headers["subject"] = arguments?.getString(SUBJECT).toString()
            } else {
                // A subject key holding null still sends the header, as an empty string.
                headers["subject"] = ""
            }
        } else {
            url.add("support")
        }
        load(url, headers)
    }

    override fun onResume() {
        super.onResume()
        trackScreenEvent(AnalyticsScreen.SUPPORT)
    }
}
