/*
 * Gates call actions behind the READ_PHONE_STATE and RECORD_AUDIO permissions for a
 * FragmentActivity. On lifecycle create it registers a multi-permission launcher with the given
 * registry under the caller key. callPermissions then stores the call and analytics callbacks and
 * either runs the call directly or launches the request. The launcher's result handler reads those
 * stored callbacks, so it can only trigger a call after callPermissions has set them. The observer
 * must also be added to a lifecycle before callPermissions runs, because the launcher is lateinit
 * and assigned only in onCreate.
 */
package com.norvoza.manager.call

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.norvoza.R
import com.norvoza.data.local.sharedprefs.Preferences
import com.norvoza.extensions.utils.captureSilencedExceptions
import com.norvoza.extensions.view.showRationale

/**
 * The activity supplies the permission checks, the dialogs and the settings navigation; the caller
 * string is the registry key.
 */
class CallPermissionLifecycleObserver(
    private val registry: ActivityResultRegistry,
    private val caller: String,
    private val activity: FragmentActivity,
) : DefaultLifecycleObserver {
    /**
     * Reading this before onCreate has run throws UninitializedPropertyAccessException.
     */
    internal lateinit var getPermission: ActivityResultLauncher<Array<String>>
    /**
     * These callbacks persist across the asynchronous permission round-trip, and each
     * callPermissions call replaces both.
     */
    private var callCallback: (() -> Unit)? = null
    private var analyticsCallCallback: (() -> Unit)? = null

    override fun onCreate(owner: LifecycleOwner) {
        getPermission = registry.register(
            caller,
            owner,
            ActivityResultContracts.RequestMultiplePermissions()
        ) {
            // Branches are tried in order: both granted, then no rationale offered for either,
            // else rationale. A permission missing from the result map counts as not granted,
            // since null == true is false. For example, READ_PHONE_STATE granted but RECORD_AUDIO
            // denied with a rationale available lands in the else branch.
            when {
                // If all permissions are granted - Make the call
                it[Manifest.permission.READ_PHONE_STATE] == true &&
                        it[Manifest.permission.RECORD_AUDIO] == true
                -> {
                    // The analytics callback runs in all three branches, so every permission
                    // result is reported; here it runs before the call.
                    analyticsCallCallback?.invoke()
                    callCallback?.invoke()
                }
                // Show dialog pointing to the app settings if no rationale may be shown anymore
                !activity.shouldShowRequestPermissionRationale(
                    Manifest.permission.READ_PHONE_STATE
                ) &&
                        !activity.shouldShowRequestPermissionRationale(
                            Manifest.permission.RECORD_AUDIO
                        )
                -> {
                    analyticsCallCallback?.invoke()
                    // Both buttons store -1 in deniedCallPermissions, whether or not
                    // settings is opened.
                    AlertDialog.Builder(activity)
                        .setMessage(activity.getString(R.string.permission_rationale_02))
                        .setNegativeButton(
                            activity.getString(android.R.string.cancel)
                        ) { dialog, _ ->
                            Preferences(activity).deniedCallPermissions = -1
                            dialog?.dismiss()
                        }
                        .setPositiveButton(
                            activity.getString(R.string.ok)
                        ) { dialog, _ ->
                            val callPermissionIntent = Intent()
                            dialog?.dismiss()
                            callPermissionIntent.action =
                                android.provider.Settings
                                    .ACTION_APPLICATION_DETAILS_SETTINGS
                            // A package URI carrying this app's package name opens the settings
                            // screen on this app's details page.
                            callPermissionIntent.data =
                                Uri.fromParts(
                                    "package",
                                    activity.packageName,
                                    null
                                )
                            activity.startActivity(callPermissionIntent)
                            // This is written only after startActivity returns, so if launching
                            // settings throws, no value is stored.
                            Preferences(activity).deniedCallPermissions = -1
                        }.show()
                }
                // Show permission rationale
                else -> {
                    analyticsCallCallback?.invoke()
                    // The rationale's continuation re-launches with the fixed pair of permissions,
                    // not the array last passed to callPermissions, and its result comes back
                    // through this same handler.
                    activity.showRationale {
                        getPermission.launch(
                            arrayOf(
                                Manifest.permission.READ_PHONE_STATE,
                                Manifest.permission.RECORD_AUDIO
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * permissions goes straight to the launcher, but the granted check below always tests
     * READ_PHONE_STATE and RECORD_AUDIO, whatever the array contains.
     */
    fun callPermissions(
        permissions: Array<String>,
        callback: () -> Unit,
        analyticsCallback: () -> Unit
    ) {
        // Both callbacks are stored before branching, so a later permission result can invoke
        // them.
        this.callCallback = callback
        this.analyticsCallCallback = analyticsCallback

        if (ActivityCompat.checkSelfPermission(
                activity,
                Manifest.permission.READ_PHONE_STATE
            ) == PackageManager.PERMISSION_GRANTED &&
            ActivityCompat.checkSelfPermission(
                activity,
                Manifest.permission.RECORD_AUDIO
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            // Make the call if the permissions are granted and no rationale is needed
            if (!activity.shouldShowRequestPermissionRationale(
                    Manifest.permission.READ_PHONE_STATE
                ) &&
                !activity.shouldShowRequestPermissionRationale(
                    Manifest.permission.RECORD_AUDIO
                )
            ) {
                // Only the call runs on this path; analyticsCallback is not invoked when
                // permissions were already granted.
                callCallback?.invoke()
            } else {
                // Show rationale before requesting the permissions again
                activity.showRationale {
                    // This path uses the caller's permissions array, unlike the retry inside the
                    // result handler.
                    getPermission.launch(permissions)
                }
            }
        } else {
            // If launch throws, for instance because onCreate never assigned the launcher, the
            // exception goes to captureSilencedExceptions and no callback runs.
            try {
                getPermission.launch(permissions)
            } catch (e: Exception) {
                captureSilencedExceptions(e)
            }
        }
    }
}
