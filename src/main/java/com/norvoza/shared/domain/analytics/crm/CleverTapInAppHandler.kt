/*
 * Logs each CleverTap in-app notification callback through Timber and never blocks display,
 * because beforeShow always returns true. Its type matches what setInAppNotificationDelegate
 * forwards to the SDK.
 */
package com.norvoza.shared.domain.analytics.crm

import com.clevertap.android.sdk.InAppNotificationListener
import com.clevertap.android.sdk.inapp.CTInAppNotification
import timber.log.Timber

class CleverTapInAppHandler : InAppNotificationListener {
    override fun beforeShow(extras: Map<String, Any>): Boolean {
        Timber.d("In-app beforeShow extras: $extras")
        return true
    }

    override fun onShow(ctInAppNotification: CTInAppNotification) {
        Timber.d("In-app shown: ${ctInAppNotification.jsonDescription}")
    }

    override fun onDismissed(extras: Map<String, Any>, actionExtras: Map<String, Any>?) {
        Timber.d("In-app dismissed. extras=$extras, actionExtras=$actionExtras")
    }
}
