/*
 * Shows the account area in the inherited web view: it sets the offline text, builds path segments
 * starting with "user", extends them from arguments when present, and passes them with headers to
 * load; each resume records the account screen.
 */
package com.norvoza.ui.menu

import android.os.Bundle
import android.view.View
import com.norvoza.R
import com.norvoza.shared.analytics.AnalyticsScreen
import com.norvoza.ui.webview.fragment.WebViewFragment

class AccountFragment : WebViewFragment() {

    companion object {
        const val SUB_PATH = "sub_path"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        updateNoInternetText(R.string.no_internet_account)

        val url = mutableListOf<String>().apply { add("user") }
        val headers = mutableMapOf<String, String>()

        // check if sub path is included
        if (arguments != null && requireArguments().containsKey(SUB_PATH) && requireArguments().getStringArrayList(SUB_PATH) != null) {
            val subPath = arguments?.getStringArrayList(SUB_PATH) ?: return
            // For a sub path ["a", "b"] the segments become user, a, b, and the deeplink header
            // marks the request.
            url.addAll(subPath)
            headers["deeplink"] = "true"
        }

        load(url, headers)
    }

    override fun onResume() {
        super.onResume()
        trackScreenEvent(AnalyticsScreen.ACCOUNT)
    }
}
