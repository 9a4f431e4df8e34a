/*
 * Handles telephony broadcasts in two ways: it may end an outgoing international call and reopen
 * it in InCallActivity, and it may post a notification about the last logged international call
 * once a call ends. The flag Utils.isDeviceCallRingingDetected is set on RINGING and cleared on
 * IDLE, so an OFFHOOK state that arrives with the flag clear is treated as an outgoing call. The
 * dependencies field must be assigned before broadcasts arrive, because every collaborator is
 * reached through it and a null value turns interception, notifications and contact lookup into
 * no-ops.
 */
package com.norvoza.core.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.telecom.TelecomManager
import android.telephony.TelephonyManager

import com.norvoza.core.extensions.isAppInstalled
import com.norvoza.core.extensions.getCurrencyCode
import com.norvoza.core.extensions.toMoneyString
import com.norvoza.core.utils.DevicePhoneCallUtils
import com.norvoza.core.utils.LogUtils
import com.norvoza.core.utils.Utils
import com.norvoza.data.common.SourceResult
import com.norvoza.data.features.callrates.mapper.CallRatesDataMapper
import com.norvoza.manager.activity.AppState
import com.norvoza.ui.call.InCallActivity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

import timber.log.Timber

class DeviceOutgoingPhoneCallReceiver : BroadcastReceiver() {

    /**
     * Always read through safe calls, so while this is null the feature-flag check yields null and
     * interception is refused, the IDLE permission checks fail, and no notification is sent.
     */
    var dependencies: ReceiverDependencies? = null

    override fun onReceive(context: Context, intent: Intent) {
        val action = intent.action
        val state = intent.getStringExtra(TelephonyManager.EXTRA_STATE)
        val phoneNumber = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER)

        // The interception check runs before the state handling so that a successfully redirected
        // call returns early. If ending the call fails, control falls through and the state is
        // handled as usual.
        if (shouldCallBeIntercepted(context, action, state, phoneNumber)) {
            if (endCurrentCallAndStartInCallActivity(context, phoneNumber)) {
                return
            }
        }

        if (action == TelephonyManager.ACTION_PHONE_STATE_CHANGED) {
            handlePhoneStateChange(context, state)
        }
    }

    private fun handlePhoneStateChange(context: Context, state: String?) {
        when (state) {
            TelephonyManager.EXTRA_STATE_RINGING -> {
                Timber.w("Phone is ringing")
                Utils.isDeviceCallRingingDetected = true
            }
            TelephonyManager.EXTRA_STATE_OFFHOOK -> {
                Timber.w("Phone call started")
            }
            TelephonyManager.EXTRA_STATE_IDLE -> {
                Timber.w("Phone call ended")
                // Clearing the flag here means the next OFFHOOK without a RINGING before it counts
                // as an outgoing call.
                Utils.isDeviceCallRingingDetected = false
                // Both permission checks must return exactly true, and the last call-log entry
                // must hold an international number before a notification is built.
                if (dependencies?.permissionsProvider?.hasPushPermissions() == true &&
                    dependencies?.permissionsProvider?.hasCallHistoryPermissions() == true
                ) {
                    val devicePhoneCallLogData = with(DevicePhoneCallUtils) { context.fetchLastCallLog() }
                    if (devicePhoneCallLogData != null && with(DevicePhoneCallUtils) {
                            context.isInternationalNumber(devicePhoneCallLogData.number)
                        }
                    ) {
                        getDataAndSendNotification(
                            devicePhoneCallLogData.number,
                            devicePhoneCallLogData.type
                        )
                    }
                }
            }
        }
    }

    private fun shouldCallBeIntercepted(
        context: Context,
        action: String?,
        state: String?,
        phoneNumber: String?
    ): Boolean {
        // The flag must be exactly true, so a null result from missing dependencies blocks
        // interception just as false does.
        val isCheckSettingsFeatureFlagEnabled =
            dependencies?.checkSettingsFeatureFlagUseCase?.invoke()
        return if (phoneNumber.isNullOrEmpty() || action.isNullOrEmpty() || state.isNullOrEmpty() || isCheckSettingsFeatureFlagEnabled != true) {
            false
        } else {
            // This shared flag tells the two cases apart: OFFHOOK after RINGING means an incoming
            // call was answered, while OFFHOOK without RINGING means the device placed the call.
            val isDeviceCallRingingDetected = Utils.isDeviceCallRingingDetected
            val isInternationalSmartCallEnabled =
                dependencies?.internationalSmartCallManager?.getInternationalSmartCallStatus()
                    ?: false
            val canDrawOverlays =
                dependencies?.permissionsProvider?.hasSmartCallDrawOverlayPermissions()
            // Interception is skipped whenever this specific app package is present on the device.
            val isRebTelInstalled = context.isAppInstalled("com.rebtel.android")
            val isInternationalNumber = with(DevicePhoneCallUtils) { context.isInternationalNumber(phoneNumber) }

            Timber.d("::::: OUTGOING CALL -- Action: $action -- State: $state -- Phone number: $phoneNumber -- isDeviceCallRingingDetected: $isDeviceCallRingingDetected -- canDrawOverlays: $canDrawOverlays -- isRebTelInstalled: $isRebTelInstalled -- isInternationalSmartCallEnabled $isInternationalSmartCallEnabled --isInternationalNumber: $isInternationalNumber")

            val isInCallStateOffHook = state == TelephonyManager.EXTRA_STATE_OFFHOOK
            val isCurrentActionPhoneStateChanged =
                action == TelephonyManager.ACTION_PHONE_STATE_CHANGED

            // Every condition must hold. For example, an international number in state OFFHOOK
            // with no ringing seen, smart call enabled, overlay permission granted and the package
            // absent gives true. A single false value, or a null overlay result, gives false.
            isInternationalSmartCallEnabled &&
                    isInternationalNumber &&
                    isCurrentActionPhoneStateChanged &&
                    isInCallStateOffHook &&
                    !isDeviceCallRingingDetected &&
                    canDrawOverlays == true &&
                    !isRebTelInstalled
        }
    }

    private fun endCurrentCallAndStartInCallActivity(
        context: Context?,
        phoneNumber: String?
    ): Boolean {
        try {
            val hasPhoneStatePermissions =
                dependencies?.permissionsProvider?.hasPhoneStatePermissions() ?: false
            if (context != null && hasPhoneStatePermissions) {
                // Below API 28 nothing is attempted and false is returned, so the call continues
                // normally.
                if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
                    val telecomManager =
                        context.getSystemService(Context.TELECOM_SERVICE) as TelecomManager

                    // The system call is ended before InCallActivity starts, so the in-app screen
                    // takes over from the device call rather than running beside it.
                    telecomManager.endCall()
                    val intent = InCallActivity.getIntent(context, phoneNumber)
                    intent.addFlags(
                        Intent.FLAG_ACTIVITY_NEW_TASK or
                                Intent.FLAG_ACTIVITY_SINGLE_TOP or
                                Intent.FLAG_ACTIVITY_CLEAR_TOP or
                                Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT or
                                Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                    )
                    context.startActivity(intent)
                    return true
                }
            }
        } catch (e: Exception) {
            // Any exception thrown while ending the call or starting the activity is logged, and
            // false lets onReceive go on to the normal state handling.
            Timber.e(e, e.localizedMessage)
        }
        return false
    }

    private fun isValidNumber(phoneNumber: String?): Boolean {
        // The number is normalised first. A null or empty result counts as invalid, and only a
        // Success whose data is true counts as valid; an Error or a null result fails.
        val phoneNumberWithPlusSign =
            phoneNumber?.let { dependencies?.libPhoneNumberManager?.replaceZerosWithPlus(it) }
        return if (phoneNumberWithPlusSign.isNullOrEmpty()) {
            false
        } else {
            val doesPhoneMatchTheRegex =
                dependencies?.checkPhoneNumberUseCase?.invoke(phoneNumberWithPlusSign)
            (doesPhoneMatchTheRegex is SourceResult.Success) && doesPhoneMatchTheRegex.data == true
        }
    }

    private fun getDataAndSendNotification(phoneNumber: String, callType: Int?) {
        val isAppRunning = AppState.isAppRunning
        // An empty number always stops here. A missing dependencies object only stops the
        // running-app path; when the app is not running, execution continues and sendNotification
        // then does nothing.
        if (phoneNumber.isEmpty() || (isAppRunning && !areDependenciesInitialized())) {
            return
        }

        // The contact name is looked up on the receiver's thread before branching, so both
        // notification paths carry it.
        val contactName = fetchContactName(phoneNumber)

        if (isAppRunning) {
            try {
                // The rate lookup suspends, so it runs in a coroutine on the Default dispatcher.
                // The notification is sent only if the number passes validation.
                GlobalScope.launch(Dispatchers.Default) {
                    if (isValidNumber(phoneNumber)) {
                        val internationalCallRate = getPhoneNumberRate(phoneNumber)
                        sendNotification(
                            callType,
                            phoneNumber,
                            internationalCallRate,
                            contactName,
                            true
                        )
                    }
                }
            } catch (e: Exception) {
                LogUtils.captureSilencedExceptions(e)
            }
        } else {
            // When the app is not running, no validation or rate lookup happens, and the rate is
            // left at its null default.
            sendNotification(
                callType,
                phoneNumber,
                contactName = contactName,
                isAppRunning = false
            )
        }
    }

    private fun sendNotification(
        callType: Int?,
        phoneNumber: String,
        internationalCallRate: String? = null,
        contactName: String? = null,
        isAppRunning: Boolean
    ) {
        dependencies?.devicePhoneCallNotificationManager?.sendNotification(
            callType,
            phoneNumber,
            internationalCallRate,
            contactName,
            isAppRunning
        )
    }

    private fun areDependenciesInitialized() = dependencies != null

    private suspend fun getPhoneNumberRate(phoneNumber: String): String? {
        // The use case yields a pair. Its second element is used as the country code for the rate
        // lookup and the currency, and its first element goes to the mapper. An Error result, null
        // data or missing dependencies all return null.
        val value = dependencies?.getCountryCodeForPhoneNumberUseCase?.invoke(phoneNumber) ?: return null
        return when (value) {
            is SourceResult.Error -> null
            is SourceResult.Success -> {
                val phoneNumberAndCountryCode: Pair<String, String>? = value.data
                if (phoneNumberAndCountryCode == null) {
                    null
                } else {
                    // Only the first emission of the rate flow is taken, after it is mapped to the
                    // domain model.
                    val mobileCallRate =
                        dependencies?.getLocalRateByCountryUseCase?.invoke(phoneNumberAndCountryCode.second)
                            ?.map {
                                CallRatesDataMapper.callRateEntityToDomainModel(
                                    it,
                                    phoneNumberAndCountryCode.second,
                                    phoneNumberAndCountryCode.first
                                )
                            }?.first()
                    // The mobile rate is preferred and the landline rate is the fallback. For
                    // example, if mobile is null and landline is set, the landline value is
                    // formatted. If both are null, null is passed to toMoneyString.
                    val phoneNumberRate =
                        if (mobileCallRate?.mobile == null && mobileCallRate?.landline == null) {
                            null
                        } else {
                            Pair(mobileCallRate.mobile, mobileCallRate.landline)
                        }

                    phoneNumberAndCountryCode.second.toMoneyString(
                        phoneNumberRate?.first ?: phoneNumberRate?.second,
                        getCurrencyCode(phoneNumberAndCountryCode.second)
                    )
                }
            }
        }
    }

    private fun fetchContactName(phoneNumber: String): String? {
        val canFetchContactName = dependencies?.permissionsProvider?.hasContactPermissions()

        // Only an explicit false stops the lookup. A null result means dependencies is missing,
        // and the safe call below then also returns null.
        if (canFetchContactName == false) {
            return null
        }
        return dependencies?.contactDataManager?.getContactName(phoneNumber)
    }
}
