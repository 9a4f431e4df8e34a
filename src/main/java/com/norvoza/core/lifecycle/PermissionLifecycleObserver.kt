/*
 * Wraps the Activity Result API so a FragmentActivity can ask for groups of runtime permissions
 * and learn the outcome through a callback. onCreate must run first, because it registers the
 * launcher under the caller key. Each public request method builds a permission array suited to
 * the device's SDK level, then requestPermissions stores the request kind and callback in fields
 * before launching. The single result handler reads those fields, so only the most recent request
 * is tracked. A denied CALL_PERMISSIONS request goes to a rationale or settings dialog instead of
 * reporting failure.
 */
package com.norvoza.core.lifecycle

import android.Manifest.permission.ANSWER_PHONE_CALLS
import android.Manifest.permission.CALL_PHONE
import android.Manifest.permission.POST_NOTIFICATIONS
import android.Manifest.permission.READ_CALL_LOG
import android.Manifest.permission.READ_CONTACTS
import android.Manifest.permission.READ_PHONE_STATE
import android.Manifest.permission.RECORD_AUDIO
import android.Manifest.permission.SYSTEM_ALERT_WINDOW
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.norvoza.R
import com.norvoza.core.extensions.showRationale
import com.norvoza.core.utils.LogUtils
import com.norvoza.data.local.sharedprefs.Preferences

class PermissionLifecycleObserver(
    private val registry: ActivityResultRegistry,
    private val caller: String,
    private val activity: FragmentActivity,
) : DefaultLifecycleObserver {


    /**
     * Assigned in onCreate; a request made before that makes launch throw, which
     * requestPermissions logs without invoking the callback.
     */
    private lateinit var activityResultLauncher: ActivityResultLauncher<Array<String>>
    /**
     * Overwritten by every launched request; the result handler invokes whichever callback was
     * stored last.
     */
    private var permissionsCallback: ((Boolean) -> Unit)? = null
    private var analyticsCallback: (() -> Unit)? = null

    /**
     * Kind of the last launched request; only CALL_PERMISSIONS changes how a denial is handled.
     */
    private var requestedPermissions: RequestedPermissions? = null

    override fun onCreate(owner: LifecycleOwner) {
        activityResultLauncher = registry.register(
            caller,
            owner,
            ActivityResultContracts.RequestMultiplePermissions(),
        ) { permissions ->
            if (permissions.isNotEmpty() && permissions.entries.any { !it.value && it.key != SYSTEM_ALERT_WINDOW }) {
                // Reached when any permission other than SYSTEM_ALERT_WINDOW came back denied. For
                // example, READ_CONTACTS granted with READ_PHONE_STATE denied lands here, while a
                // denial of SYSTEM_ALERT_WINDOW alone falls through to the success branch, as does
                // an empty result map.
                if (requestedPermissions == RequestedPermissions.CALL_PERMISSIONS) {
                    handleCallPermissionsResult()
                } else {
                    // Every request kind except CALL_PERMISSIONS reports failure directly.
                    permissionsCallback?.invoke(false)
                }
            } else {
                // analyticsCallback is cleared by requests of other kinds, so only
                // requestCallPermissions, requestCallHistoryPermissions or
                // requestPstnCallPermissions fire the one they stored.
                analyticsCallback?.invoke()
                permissionsCallback?.invoke(true)
            }
        }
    }

    /**
     * Handles a denied call-permission request without invoking permissionsCallback. The analytics
     * callback fires first, then the user is either shown the rationale and asked again or offered
     * the app's settings page.
     */
    private fun handleCallPermissionsResult() {
        analyticsCallback?.invoke()
        if (shouldShowCallPermissionsRationale()) {
            // The relaunch calls the launcher directly, so requestedPermissions and
            // permissionsCallback keep their values and the next result is routed the same way.
            activity.showRationale {
                activityResultLauncher.launch(
                    arrayOf(
                        READ_PHONE_STATE,
                        RECORD_AUDIO
                    )
                )
            }
        } else {
            // shouldShowRequestPermissionRationale is false here, which Android also reports after
            // the user chose not to be asked again, so the dialog points to the app details screen
            // in system settings.
            AlertDialog.Builder(activity)
                .setMessage(activity.getString(R.string.permission_rationale_02))
                .setNegativeButton(activity.getString(android.R.string.cancel)) { dialog, _ ->
                    Preferences(activity).deniedCallPermissions = -1
                    dialog?.dismiss()
                }
                .setPositiveButton(activity.getString(R.string.ok)) { dialog, _ ->
                    dialog?.dismiss()
                    Intent().apply {
                        action = ACTION_APPLICATION_DETAILS_SETTINGS
                        data = Uri.fromParts("package", activity.packageName, null)
                        activity.startActivity(this)
                        // Written after startActivity, so if starting the settings screen throws,
                        // the preference is not updated.
                        Preferences(activity).deniedCallPermissions = -1
                    }
                }
                .show()
        }
    }

    // checks whether call permissions should be requested or not
    private fun shouldRequestCallPermissions() =
        ActivityCompat.checkSelfPermission(activity, READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(activity, RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED

    /**
     * True when the system would show a rationale for either READ_PHONE_STATE or RECORD_AUDIO;
     * used both after a denial and before asking.
     */
    private fun shouldShowCallPermissionsRationale() =
        activity.shouldShowRequestPermissionRationale(READ_PHONE_STATE) ||
                activity.shouldShowRequestPermissionRationale(RECORD_AUDIO)

    private fun requestPermissions(
        permissions: Array<String>,
        requestedPermissions: RequestedPermissions,
        callback: (Boolean) -> Unit,
    ) {
        // Both fields are set before launch because the result callback reads them; a second
        // request before the first result arrives replaces them.
        this.requestedPermissions = requestedPermissions
        this.permissionsCallback = callback
        try {
            activityResultLauncher.launch(permissions)
        } catch (e: Exception) {
            // A failed launch is only logged, and the caller's callback is not called in that
            // case.
            LogUtils.captureSilencedExceptions(e)
        }
    }

    /**
     * Asks for call log and contacts access under the CALL_LOG_PERMISSIONS tag, so a denial
     * reports false.
     */
    fun requestCallLogPermissions(callback: ((Boolean) -> Unit)) {
        // Cleared so that an analytics callback stored by an earlier call request does not fire on
        // this result.
        this.analyticsCallback = null
        val permissions = arrayOf(
            READ_CALL_LOG,
            READ_CONTACTS
        )
        if (isCallLogPermissionRequired()) {
            requestPermissions(permissions, RequestedPermissions.CALL_LOG_PERMISSIONS, callback)
        } else {
            callback.invoke(true)
        }
    }

    fun requestCallLogWithNotificationPermissions(callback: ((Boolean) -> Unit)) {
        this.analyticsCallback = null
        // Each lower tier drops permissions that are not runtime permissions on older releases:
        // POST_NOTIFICATIONS needs API 33 and ANSWER_PHONE_CALLS needs API 26. On an API 30
        // device, for example, the five-entry array is used.
        val permissions = when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> {
                arrayOf(
                    READ_CALL_LOG,
                    READ_CONTACTS,
                    READ_PHONE_STATE,
                    POST_NOTIFICATIONS,
                    ANSWER_PHONE_CALLS,
                    SYSTEM_ALERT_WINDOW
                )
            }

            Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> {
                arrayOf(
                    READ_CALL_LOG,
                    READ_CONTACTS,
                    READ_PHONE_STATE,
                    ANSWER_PHONE_CALLS,
                    SYSTEM_ALERT_WINDOW
                )
            }

            else -> {
                arrayOf(
                    READ_CALL_LOG,
                    READ_CONTACTS,
                    READ_PHONE_STATE,
                )
            }
        }
        if (isCallLogPermissionRequired()) {
            requestPermissions(permissions, RequestedPermissions.CALL_LOG_PERMISSIONS, callback)
        } else {
            callback.invoke(true)
        }
    }

    /**
     * Asks at once when either RECORD_AUDIO or READ_PHONE_STATE is missing. Otherwise it may show
     * the rationale first, and if neither case applies it reports true without firing
     * analyticsCallback.
     */
    fun requestCallPermissions(permissionsCallback: (Boolean) -> Unit, analyticsCallback: () -> Unit) {
        this.analyticsCallback = analyticsCallback
        val permissions = mutableListOf(
            RECORD_AUDIO,
            READ_PHONE_STATE,
        )
        if (shouldRequestCallPermissions()) {
            requestPermissions(
                permissions.toTypedArray(),
                RequestedPermissions.CALL_PERMISSIONS,
                permissionsCallback
            )
        } else if (isCallLogPermissionRequired() && shouldShowCallPermissionsRationale()) {
            activity.showRationale {
                requestPermissions(
                    permissions.toTypedArray(),
                    RequestedPermissions.CALL_PERMISSIONS,
                    permissionsCallback
                )
            }
        } else {
            permissionsCallback.invoke(true)
        }
    }

    /**
     * Uses the same SDK tiers as requestCallLogWithNotificationPermissions but without
     * SYSTEM_ALERT_WINDOW. Its SMART_CALL_PERMISSIONS tag makes a denial report false.
     */
    fun requestSmartCallPermissions(callback: ((Boolean) -> Unit)) {
        this.analyticsCallback = null
        val permissions = when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> {
                arrayOf(
                    READ_CALL_LOG,
                    READ_CONTACTS,
                    READ_PHONE_STATE,
                    POST_NOTIFICATIONS,
                    ANSWER_PHONE_CALLS
                )
            }

            Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> {
                arrayOf(
                    READ_CALL_LOG,
                    READ_CONTACTS,
                    READ_PHONE_STATE,
                    ANSWER_PHONE_CALLS
                )
            }

            else -> {
                arrayOf(
                    READ_CALL_LOG,
                    READ_CONTACTS,
                    READ_PHONE_STATE,
                )
            }
        }
        if (isCallLogPermissionRequired()) {
            requestPermissions(permissions, RequestedPermissions.SMART_CALL_PERMISSIONS, callback)
        } else {
            callback.invoke(true)
        }
    }

    /**
     * On API 26 and above, ANSWER_PHONE_CALLS and SYSTEM_ALERT_WINDOW are added; the result
     * handler ignores the outcome for SYSTEM_ALERT_WINDOW.
     */
    fun requestContactPermissions(callback: ((Boolean) -> Unit)) {
        this.analyticsCallback = null
        val permissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            arrayOf(
                READ_CONTACTS,
                READ_PHONE_STATE,
                ANSWER_PHONE_CALLS,
                SYSTEM_ALERT_WINDOW
            )
        } else {
            arrayOf(
                READ_CONTACTS,
                READ_PHONE_STATE
            )
        }
        if (isContactPermissionRequired()) {
            requestPermissions(permissions, RequestedPermissions.CONTACT_PERMISSIONS, callback)
        } else {
            callback.invoke(true)
        }
    }


    /**
     * Adds POST_NOTIFICATIONS only on API 33 and above, and shares the CONTACT_PERMISSIONS tag
     * with requestContactPermissions.
     */
    fun requestContactsWithNotificationPermissions(callback: ((Boolean) -> Unit)) {
        this.analyticsCallback = null
        val permissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arrayOf(
                READ_CONTACTS,
                POST_NOTIFICATIONS
            )
        } else {
            arrayOf(
                READ_CONTACTS,
            )
        }
        if (isContactPermissionRequired()) {
            requestPermissions(permissions, RequestedPermissions.CONTACT_PERMISSIONS, callback)
        } else {
            callback.invoke(true)
        }
    }

    /**
     * Always shows the rationale first, without checking the current grant state, and launches
     * only once the rationale's action runs. A denial of READ_CALL_LOG reports false.
     */
    fun requestCallHistoryPermissions(permissionsCallback: (Boolean) -> Unit, analyticsCallback: () -> Unit) {
        this.analyticsCallback = analyticsCallback
        val permissions = mutableListOf(READ_CALL_LOG)
        activity.showRationale {
            requestPermissions(
                permissions.toTypedArray(),
                RequestedPermissions.CALL_LOG_PERMISSIONS,
                permissionsCallback
            )
        }
    }

    /**
     * Only CALL_PHONE goes into the request, whichever check triggered it. The
     * PSTN_CALL_PERMISSIONS tag makes a denial report false rather than open the settings dialog.
     */
    fun requestPstnCallPermissions(permissionsCallback: (Boolean) -> Unit, analyticsCallback: () -> Unit) {
        this.analyticsCallback = analyticsCallback
        val permissions = mutableListOf(CALL_PHONE)
        // Whether to ask is decided by the READ_PHONE_STATE/RECORD_AUDIO check and by
        // CALL_PHONE's own state.
        if (shouldRequestCallPermissions() ||
            ActivityCompat.checkSelfPermission(activity, CALL_PHONE) != PackageManager.PERMISSION_GRANTED
        ) {
            requestPermissions(permissions.toTypedArray(), RequestedPermissions.PSTN_CALL_PERMISSIONS, permissionsCallback)
        } else if (isCallLogPermissionRequired() && shouldShowCallPermissionsRationale()) {
            activity.showRationale {
                requestPermissions(
                    permissions.toTypedArray(),
                    RequestedPermissions.PSTN_CALL_PERMISSIONS,
                    permissionsCallback
                )
            }
        } else {
            permissionsCallback.invoke(true)
        }
    }

    /**
     * Both return true, so every request method that consults them takes its request branch.
     */
    private fun isCallLogPermissionRequired() = true
    private fun isContactPermissionRequired() = true
}
