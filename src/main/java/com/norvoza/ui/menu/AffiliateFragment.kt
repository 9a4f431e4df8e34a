/*
 * Loads the account's affiliate page in the WebViewFragment base from the path segments user and
 * affiliate, with the account-specific no-internet text, and logs the referral screen on every
 * resume.
 */
package com.norvoza.ui.menu

import android.os.Bundle
import android.view.View
import com.norvoza.R
import com.norvoza.shared.analytics.AnalyticsScreen
import com.norvoza.ui.webview.fragment.WebViewFragment

/**
 * The affiliate (referral) code page of the account, opened through WebViewHostStartPage.AFFILIATE.
 */
class AffiliateFragment : WebViewFragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        updateNoInternetText(R.string.no_internet_account)

        load(listOf("user", "affiliate"), null)
    }

    override fun onResume() {
        super.onResume()
        trackScreenEvent(AnalyticsScreen.REFERRAL)
    }
}
