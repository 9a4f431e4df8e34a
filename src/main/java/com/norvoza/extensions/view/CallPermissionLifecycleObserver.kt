/*
 * Asks for phone-state and audio-recording permissions through a lifecycle-bound launcher and runs
 * a caller's action once both are granted. onCreate must run first, because it registers the
 * launcher under the caller key. callPermissions then stores the action and either runs it
 * directly or launches the request. The result handler runs the stored action, sends the user to
 * app settings, or shows a rationale and asks again.
 */
package com.norvoza.extensions.view

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.norvoza.R
import com.norvoza.extensions.utils.captureSilencedExceptions
import com.norvoza.util.EventTracker
import com.norvoza.util.Preferences

class CallPermissionLifecycleObserver(
    private val registry: ActivityResultRegistry,
    private val caller: String,
    private val activity: FragmentActivity
) : DefaultLifecycleObserver {

    /**
     * Set by each callPermissions call and read later by the result handler, so a newer call
     * replaces an action still waiting for a result.
     */
    private var callCallback: (() -> Unit)? = null

    lateinit var getPermission: ActivityResultLauncher<Array<String>>

    override fun onCreate(owner: LifecycleOwner) {
        // Registering with the owner ties the launcher to its lifecycle, and
        // ActivityResultRegistry requires this before the owner reaches STARTED, which is why it
        // happens in onCreate.
        getPermission = registry.register(
            caller,
            owner,
            ActivityResultContracts.RequestMultiplePermissions(),
        ) {
            // The result map is keyed by permission name; a missing entry is not equal to true, so
            // both permissions must be explicitly granted.
            if (it[Manifest.permission.READ_PHONE_STATE] == true
                && it[Manifest.permission.RECORD_AUDIO] == true
            ) {
                EventTracker.instance().trackPermissionsState()
                callCallback?.invoke()
            } else if (!activity.shouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE)
                && !activity.shouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO)
            ) {
                // This branch runs when neither permission flags a rationale after a denial, so
                // the dialog offers the app's details screen, and either button stores -1 as the
                // denied marker.
                EventTracker.instance().trackPermissionsState()
                AlertDialog.Builder(activity)
                    .setMessage(activity.getString(R.string.permission_rationale_02))
                    .setNegativeButton(
                        activity.getString(R.string.st_cancel)
                    ) { dialog, _ ->
                        Preferences(activity).setDeniedCallPermissions(-1)
                        dialog?.dismiss()
                    }
                    .setPositiveButton(
                        activity.getString(R.string.ok)
                    ) { dialog, _ ->
                        val intent = Intent()
                        dialog?.dismiss()
                        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                        // A package-scheme URI with this app's package name makes the settings
                        // intent open this app's own entry.
                        val uri =
                            Uri.fromParts("package", activity.packageName, null)
                        intent.data = uri
                        activity.startActivity(intent)
                        Preferences(activity).setDeniedCallPermissions(-1)
                    }
                    .show()
            } else {
                EventTracker.instance().trackPermissionsState()
                // The retry always asks for the two fixed permissions, not the array the caller
                // originally passed.
                showRationale(activity) {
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

    fun callPermissions(permissions: Array<String>, callback: () -> Unit) {
        callCallback = callback
        if (ActivityCompat.checkSelfPermission(
                activity,
                Manifest.permission.READ_PHONE_STATE
            ) == PackageManager.PERMISSION_GRANTED
            && ActivityCompat.checkSelfPermission(
                activity,
                Manifest.permission.RECORD_AUDIO,
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            // With both permissions granted, the action runs at once unless either one still flags
            // a rationale, in which case showRationale wraps a fresh request.
            if (!activity.shouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE)
                && !activity.shouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO)
            ) {
                callCallback?.invoke()
            } else {
                showRationale(activity) {
                    getPermission.launch(permissions)
                }
            }
        } else {
            // Any launch failure, including a launcher not yet set because onCreate has not run,
            // is reported through captureSilencedExceptions, and the stored action does not run.
            try {
                getPermission
                    .launch(permissions)
            } catch (e: Exception) {
                captureSilencedExceptions(e)
            }
        }
    }
}
