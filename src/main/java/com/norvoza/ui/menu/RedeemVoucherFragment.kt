/*
 * Opens the voucher page in the inherited web view; an initiator_context string argument, when
 * present, is sent as a header and stored in the inherited initiatorContext before load runs.
 */
package com.norvoza.ui.menu

import android.os.Bundle
import android.view.View
import com.norvoza.R
import com.norvoza.shared.analytics.AnalyticsScreen
import com.norvoza.ui.webview.fragment.WebViewFragment

class RedeemVoucherFragment : WebViewFragment() {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        updateNoInternetText(R.string.no_internet)

        val url = mutableListOf<String>().apply { add("vouchers") }
        val headers = mutableMapOf<String, String>()

        arguments?.let {
            // A missing key or null value skips both assignments, so load receives an empty header
            // map.
            if (it.getString("initiator_context") != null) {
                headers["initiatorContext"] =
                    it.getString("initiator_context").toString()
                initiatorContext = it.getString("initiator_context").toString()
            }
        }

        load(url, headers)
    }

    override fun onResume() {
        super.onResume()
        trackScreenEvent(AnalyticsScreen.REDEEM_VOUCHER)
    }
}
