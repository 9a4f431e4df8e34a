/*
 * Each has-check ANDs the runtime permissions of one job and skips those that do not exist on the
 * running API level. Each provide...ToExplain method builds its list through explain, which keeps
 * the texts of permissions still missing, and some lists are joined from others. Several members
 * are aliases that give the same answer as another member.
 */
package com.norvoza.core.provider

import android.Manifest.permission.ANSWER_PHONE_CALLS
import android.Manifest.permission.BLUETOOTH_CONNECT
import android.Manifest.permission.CALL_PHONE
import android.Manifest.permission.POST_NOTIFICATIONS
import android.Manifest.permission.READ_CALL_LOG
import android.Manifest.permission.READ_CONTACTS
import android.Manifest.permission.READ_PHONE_STATE
import android.Manifest.permission.RECORD_AUDIO
import android.Manifest.permission.WRITE_CONTACTS
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import androidx.annotation.StringRes
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.norvoza.R
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Answers whether the app holds the runtime permissions of each job, and gives the explanation
 * lines (one per missing permission) that the permission dialog shows before a request. The sets
 * match the ones PermissionLifecycleObserver requests.
 */
@Singleton
class PermissionsProvider @Inject constructor(@ApplicationContext private val context: Context) {

    /**
     * Any result other than PERMISSION_GRANTED counts as missing.
     */
    private fun isGranted(permission: String): Boolean =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    /**
     * POST_NOTIFICATIONS is a runtime permission only from API 33 (TIRAMISU); below that there is
     * nothing to request.
     */
    private fun needsNotificationPermission() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU

    /**
     * Both microphone and phone state are needed; either one missing makes this false.
     */
    fun hasCallPermissions(): Boolean = isGranted(RECORD_AUDIO) && isGranted(READ_PHONE_STATE)

    fun hasMicrophonePermission(): Boolean = isGranted(RECORD_AUDIO)

    fun hasPhoneStatePermissions(): Boolean = isGranted(READ_PHONE_STATE)

    fun hasContactPermissions(): Boolean = isGranted(READ_CONTACTS)

    fun isContactPermissionsGranted(): Boolean = hasContactPermissions()

    fun hasCallHistoryPermissions(): Boolean = isGranted(READ_CALL_LOG)

    /**
     * Needs the permission where it exists and the notifications switch turned on. On API 33, with
     * the permission granted but notifications turned off in settings, this is false. Below API 33
     * only the switch decides.
     */
    fun hasPushPermissions(): Boolean =
        (!needsNotificationPermission() || isGranted(POST_NOTIFICATIONS)) &&
            NotificationManagerCompat.from(context).areNotificationsEnabled()

    /**
     * BLUETOOTH_CONNECT exists from API 31 (S); below that this is true without a check.
     */
    fun hasBluetoothPermission(): Boolean =
        Build.VERSION.SDK_INT < Build.VERSION_CODES.S || isGranted(BLUETOOTH_CONNECT)

    fun isBluetoothPermissionsGranted(): Boolean = hasBluetoothPermission()

    /** The set that lets the app take over an outgoing international device call. */
    fun hasSmartCallPermissions(): Boolean =
        isGranted(READ_CALL_LOG) && isGranted(READ_CONTACTS) && isGranted(READ_PHONE_STATE) &&
            (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || isGranted(ANSWER_PHONE_CALLS))

    /**
     * Drawing over other apps is a special setting, not a runtime permission, so
     * checkSelfPermission does not apply to it.
     */
    fun hasSmartCallDrawOverlayPermissions(): Boolean = Settings.canDrawOverlays(context)

    fun isPstnCallPermissionsGranted(): Boolean = isGranted(CALL_PHONE)

    /** Saving the inbound number of a smart call as a contact reads and writes contacts. */
    fun isPstnInboundContactPermissionsGranted(): Boolean = isGranted(READ_CONTACTS) && isGranted(WRITE_CONTACTS)

    /**
     * Example: with the microphone granted and phone state not, only the phone-state text is
     * returned.
     */
    fun provideCallPermissionsToExplain(): List<String> =
        explain(RECORD_AUDIO to R.string.permission_explanation_microphone, READ_PHONE_STATE to R.string.permission_explanation_phone_state)

    fun provideCallLogPermissionsToExplain(): List<String> =
        explain(READ_CALL_LOG to R.string.permission_explanation_call_logs, READ_CONTACTS to R.string.permission_explanation_contacts)

    /**
     * The lists are concatenated, so the call-log texts come before the notification text.
     */
    fun provideCallLogAndPushPermissionsToExplain(): List<String> =
        provideCallLogPermissionsToExplain() + providePushNotificationPermissionsToExplain()

    fun provideCallWithCallLogsPermissionsToExplain(): List<String> =
        provideCallPermissionsToExplain() + explain(READ_CALL_LOG to R.string.permission_explanation_call_logs)

    /**
     * Example on API 33 with only READ_PHONE_STATE granted: the call-log, contacts and
     * notification texts are returned, three lines in that order.
     */
    fun provideSmartCallPermissionsToExplain(): List<String> =
        explain(
            READ_CALL_LOG to R.string.permission_explanation_call_logs,
            READ_CONTACTS to R.string.permission_explanation_contacts,
            READ_PHONE_STATE to R.string.permission_explanation_phone_state,
        ) + providePushNotificationPermissionsToExplain()

    /**
     * CALL_PHONE uses the phone-state explanation text, and READ_CONTACTS uses its own PSTN text.
     */
    fun providePstnSmartCallPermissionsToExplain(): List<String> =
        explain(
            CALL_PHONE to R.string.permission_explanation_phone_state,
            READ_CONTACTS to R.string.permission_explanation_contacts_pstn,
        )

    /**
     * Empty below API 33, where no notification permission can be requested.
     */
    fun providePushNotificationPermissionsToExplain(): List<String> =
        if (needsNotificationPermission()) explain(POST_NOTIFICATIONS to R.string.permission_explanation_notification) else emptyList()

    fun provideContactListPermissionsToExplain(): List<String> =
        explain(READ_CONTACTS to R.string.permission_explanation_contacts)

    fun provideContactsPermissionsToExplain(): List<String> = provideContactListPermissionsToExplain()

    fun provideContactsAndPushPermissionsToExplain(): List<String> =
        provideContactListPermissionsToExplain() + providePushNotificationPermissionsToExplain()

    /**
     * Empty below API 31, matching hasBluetoothPermission, which is true there.
     */
    fun provideBluetoothPermissionToExplain(): List<String> =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            explain(BLUETOOTH_CONNECT to R.string.permission_explanation_bluetooth)
        } else {
            emptyList()
        }

    /** The explanation of each permission of the pairs that is not granted yet, in order, once each. */
    private fun explain(vararg permissions: Pair<String, Int>): List<String> =
        permissions.filterNot { isGranted(it.first) }.map { text(it.second) }.distinct()

    /**
     * Resolved through the application context, so the text follows that context's current
     * resources.
     */
    private fun text(@StringRes resId: Int): String = context.getString(resId)
}
