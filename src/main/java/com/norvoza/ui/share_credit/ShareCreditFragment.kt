/*
 * Opens the share-credit web page in the inherited web view. It passes the phone number and
 * initiator context from the fragment arguments as load parameters, and logs a screen event on
 * every resume.
 */
package com.norvoza.ui.share_credit

import android.os.Bundle
import android.view.View
import com.norvoza.R
import com.norvoza.shared.analytics.AnalyticsScreen
import com.norvoza.ui.webview.fragment.WebViewFragment

class ShareCreditFragment : WebViewFragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        updateNoInternetText(R.string.no_internet)

        val path = arrayListOf("share_credit")
        val parameters = hashMapOf<String, String>()

        // Each argument is copied only when present, so a missing phone_number leaves msisdn out
        // of the map instead of sending a null value.
        arguments?.apply {
            if (getString("phone_number") != null) {
                parameters["msisdn"] = requireArguments().getString("phone_number")!!
            }
            if (getString("initiator_context") != null) {
                parameters["initiatorContext"] =
                    requireArguments().getString("initiator_context")!!
                // The same value is also kept in the inherited initiatorContext property.
                initiatorContext = requireArguments().getString("initiator_context")
            }
        }

        load(path, parameters)
    }

    override fun onResume() {
        super.onResume()
        trackScreenEvent(AnalyticsScreen.SHARE_CREDITS)
    }
}
