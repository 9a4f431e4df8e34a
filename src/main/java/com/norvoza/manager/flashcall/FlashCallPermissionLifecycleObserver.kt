/*
 * Requests the phone-state and call-log permissions needed for flash-call verification and turns
 * the outcome into a Boolean callback. onCreate registers the launcher with the result registry
 * under the caller key for the owner's lifecycle, so requestPermissions works only after onCreate
 * has run. The result handler reports true when both are granted, opens the app's settings screen
 * when neither permission can show a rationale, and otherwise shows a rationale that relaunches
 * the same request.
 */
package com.norvoza.manager.flashcall

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.provider.Settings

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import com.norvoza.core.extensions.showRationale
import com.norvoza.core.utils.LogUtils

class FlashCallPermissionLifecycleObserver(
    private val registry: ActivityResultRegistry,
    private val caller: String,
    private val activity: FragmentActivity
) : DefaultLifecycleObserver {

    private val flashCallPermissions = arrayOf(
        Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CALL_LOG
    )

    private lateinit var activityResultLauncher: ActivityResultLauncher<Array<String>>

    private var permissionsCallCallback: ((Boolean) -> Unit)? = null

    override fun onCreate(owner: LifecycleOwner) {
        activityResultLauncher = registry.register(
            caller,
            owner,
            ActivityResultContracts.RequestMultiplePermissions()
        ) { permissions ->
            if (permissions[Manifest.permission.READ_PHONE_STATE] == true
                && permissions[Manifest.permission.READ_CALL_LOG] == true
            ) {
                // Only both grants count; a single grant falls through to the denial branches.
                permissionsCallCallback?.invoke(true)
            } else
                if (!activity.shouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE)
                    && !activity.shouldShowRequestPermissionRationale(Manifest.permission.READ_CALL_LOG)
                ) {
                    // Permanently denied: send the user to the app's settings screen
                    permissionsCallCallback?.invoke(false)
                    val intent = Intent().apply {
                        action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                        data = Uri.fromParts("package", activity.packageName, null)
                    }
                    activity.startActivity(intent)
                } else {
                    // The callback is not called here; it fires once the relaunched request
                    // returns.
                    activity.showRationale {
                        activityResultLauncher.launch(flashCallPermissions)
                    }
                }
        }
    }

    fun requestPermissions(callback: (Boolean) -> Unit) {
        this.permissionsCallCallback = callback
        // Before onCreate the lateinit launcher throws; the error is only logged and the callback
        // never fires.
        try {
            activityResultLauncher.launch(flashCallPermissions)
        } catch (e: Exception) {
            LogUtils.captureSilencedExceptions(e)
        }
    }


}
