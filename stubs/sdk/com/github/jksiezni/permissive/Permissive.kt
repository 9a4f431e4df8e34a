// Stand-in for the Permissive library (com.github.jksiezni.permissive, not served by Maven Central):
// only the members the app calls, doing the work on the platform's permission API
// (ContextCompat.checkSelfPermission and the activity's ActivityResultRegistry).
package com.github.jksiezni.permissive

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import java.util.concurrent.atomic.AtomicInteger

object Permissive {

    @JvmStatic
    fun checkPermission(context: Context, permission: String): Boolean =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    private val requestCounter = AtomicInteger()

    /**
     * Asks for the permissions not granted yet. When some of them may be explained (or
     * showRationaleFirst is set) the rationale runs first and answers through its messenger:
     * repeatRequest() asks, cancelRequest() reports the current state. The listener gets the
     * granted and the refused permissions.
     */
    class Request(vararg permissions: String) {
        private val permissions = permissions.toList()
        private var rationale: Rationale? = null
        private var rationaleFirst = false
        private var listener: PermissionsResultListener? = null

        fun withRationale(rationale: Rationale) = apply { this.rationale = rationale }

        fun showRationaleFirst(first: Boolean) = apply { rationaleFirst = first }

        fun whenPermissionsResultReceived(listener: PermissionsResultListener) = apply { this.listener = listener }

        fun execute(activity: Activity) {
            val missing = permissions.filterNot { checkPermission(activity, it) }
            if (missing.isEmpty()) {
                report(activity)
                return
            }
            val allowable = missing.filter { ActivityCompat.shouldShowRequestPermissionRationale(activity, it) }
            val currentRationale = rationale
            if (currentRationale != null && (rationaleFirst || allowable.isNotEmpty())) {
                currentRationale.onShowRationaleForRequest(
                    activity,
                    allowable.toTypedArray(),
                    object : PermissiveMessenger {
                        override fun repeatRequest() = request(activity, missing)
                        override fun cancelRequest() = report(activity)
                    },
                )
            } else {
                request(activity, missing)
            }
        }

        private fun request(activity: Activity, missing: List<String>) {
            val componentActivity = activity as? ComponentActivity ?: return report(activity)
            val key = "permissive_request_${requestCounter.incrementAndGet()}"
            var launcher: androidx.activity.result.ActivityResultLauncher<Array<String>>? = null
            launcher = componentActivity.activityResultRegistry.register(
                key,
                ActivityResultContracts.RequestMultiplePermissions(),
            ) {
                launcher?.unregister()
                report(activity)
            }
            launcher.launch(missing.toTypedArray())
        }

        private fun report(context: Context) {
            val (granted, refused) = permissions.partition { checkPermission(context, it) }
            listener?.onPermissionsResult(granted.toTypedArray(), refused.toTypedArray())
        }
    }
}

interface PermissiveMessenger {
    fun repeatRequest()
    fun cancelRequest()
}

/**
 * A dialog that is the rationale of a request: shown on the requesting activity, it answers
 * through [permissiveMessenger].
 */
abstract class RationaleDialogFragment : DialogFragment(), Rationale {
    var permissiveMessenger: PermissiveMessenger? = null
        private set
    private var allowablePermissions: Array<String> = emptyArray()

    override fun onShowRationaleForRequest(
        activity: Activity,
        allowablePermissions: Array<String>,
        messenger: PermissiveMessenger,
    ) {
        this.allowablePermissions = allowablePermissions
        permissiveMessenger = messenger
        (activity as? FragmentActivity)?.let { show(it.supportFragmentManager, javaClass.simpleName) }
            ?: messenger.cancelRequest()
    }

    /** Whether the system may still be asked for some of the missing permissions. */
    fun isAnyAllowablePermission(): Boolean = allowablePermissions.isNotEmpty()
}
