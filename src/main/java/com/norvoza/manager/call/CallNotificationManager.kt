package com.norvoza.manager.call

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.media.ToneGenerator
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import androidx.appcompat.app.AppCompatActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.norvoza.core.utils.LogUtils
import com.norvoza.ui.contact_details.ContactDetailsActivity

/**
 * Manages various types of call-related notifications and alerts.
 * Handles vibrations, tones, and dialog notifications for different call states.
 */
@SuppressLint("ObsoleteSdkInt")
class CallNotificationManager(
    private val activity: AppCompatActivity,
) {
    private var toneGenerator: ToneGenerator? = null

    companion object {
        // Tone identifier for error sounds
        private var ERROR_SOUND = 94

        // Duration of error vibration in milliseconds
        private const val ERROR_VIBRATION_DURATION = 300
    }

    /**
     * Generates vibration and plays error tone based on device API level
     */
    private fun generateVibrationAndTone() {
        // Null when the device has no vibrator service; the tone still plays.
        val vibrator = activity.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator

        vibrator?.let {
            // Before API 26 (O) only the deprecated duration call exists. From O on, a one-shot
            // effect is used instead.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                @Suppress("DEPRECATION")
                it.vibrate(ERROR_VIBRATION_DURATION.toLong())
            } else {
                it.vibrate(VibrationEffect.createOneShot(ERROR_VIBRATION_DURATION.toLong(), VibrationEffect.DEFAULT_AMPLITUDE))
            }
        }

        playErrorTone()
    }

    /**
     * Creates an intent for call status updates
     * @return Intent configured for in-call updates
     */
    private val actionIntent: Intent get() = Intent("ACTION_IN_CALL_UPDATES")

    /**
     * Broadcasts the notification intent to all registered receivers
     * @param intent The intent to broadcast
     */
    private fun notifyStatus(intent: Intent) {
        // Each read of actionIntent builds a new Intent, so extras from one notification never
        // carry into the next. The broadcast only reaches receivers registered in this process.
        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent)
    }

    /**
     * Notifies UI to show slow internet dialog
     */
    private fun notifyShowSlowInternetDialog() {
        val intent = actionIntent.putExtra("showSlowInternetDialog", true)
        notifyStatus(intent)
    }

    /**
     * Notifies UI to show no internet dialog
     */
    private fun notifyShowNoInternetDialog() {
        val intent = actionIntent.putExtra("showSlowInternetDialog", true)
        notifyStatus(intent)
    }

    /**
     * Notifies UI to show contact support dialog with error code
     * @param errorCode The error code to display
     */
    private fun notifyShowContactSupportDialog(errorCode: Int) {
        // Flag and error code travel in the same Intent, so the receiver gets both together.
        val intent =
            actionIntent
                .putExtra("showContactSupportDialog", true)
                .putExtra("showContactSupportDialogParamErrorCode", errorCode)
        notifyStatus(intent)
    }

    /**
     * Notifies UI about call summary visibility based on previous activity
     * @param isCallSummaryVisible Whether the call summary should be visible
     * @param previousActivityName The name of the previous activity
     */
    fun notifyShowCallSummaryStatus(
        isCallSummaryVisible: Boolean,
        previousActivityName: String,
    ) {
        // Compares against the fully qualified class name, so callers must pass Class.name and not
        // a simple name.
        if (previousActivityName == ContactDetailsActivity::class.java.name) {
            val intent = actionIntent.putExtra("showCallSummaryContactDetails", isCallSummaryVisible)
            notifyStatus(intent)
        } else {
            val intent = actionIntent.putExtra("showCallSummary", isCallSummaryVisible)
            notifyStatus(intent)
        }
    }

    /**
     * Notifies UI to show a support message
     * @param message The support message to display
     */
    fun notifyShowSupportMessage(message: String) {
        val intent = actionIntent.putExtra("showSupportMessage", message)
        notifyStatus(intent)
    }

    /**
     * Notifies UI to show call summary data for a specific call
     * @param callId The ID of the call to show summary for
     */
    fun notifyShowCallSummaryData(callId: String?) {
        // A null callId is still sent, and receivers see a null string extra.
        val intent = actionIntent.putExtra("callSummaryDataCallId", callId)
        notifyStatus(intent)
    }

    /**
     * Notifies about visibility requirement for InCallActivity
     * @param isVisible Whether the InCallActivity should be visible
     */
    fun notifyNeedToVisibleInCallActivity(isVisible: Boolean) {
        val intent = actionIntent.putExtra("needToBeVisibleInCallActivity", isVisible)
        notifyStatus(intent)
    }

    /**
     * Notifies about visibility requirement for dialer screen
     * @param isVisible Whether the dialer screen should be visible
     */
    fun notifyNeedToVisibleDialer(isVisible: Boolean) {
        val intent = actionIntent.putExtra("showDialerScreen", isVisible)
        notifyStatus(intent)
    }

    /**
     * Shows slow network dialog with vibration and tone
     */
    fun showSlowNetworkDialog() {
        // The vibration and tone fire whether or not any receiver is listening for the broadcast.
        generateVibrationAndTone()
        notifyShowSlowInternetDialog()
    }

    /**
     * Shows no network dialog with vibration and tone
     */
    fun showNoNetworkDialog() {
        generateVibrationAndTone()
        notifyShowNoInternetDialog()
    }

    /**
     * Shows contact support dialog with vibration, tone and error code
     * @param statusCode The error code to display
     */
    fun showContactSupportDialog(statusCode: Int) {
        generateVibrationAndTone()
        notifyShowContactSupportDialog(statusCode)
    }

    /**
     * Plays a short error tone
     */
    fun playErrorTone() {
        try {
            // Volume 100 is the top of ToneGenerator's 0–100 range. Construction can fail when
            // audio resources are unavailable; the failure is reported and swallowed, so the
            // dialog broadcast still goes out.
            val generator =
                toneGenerator ?: ToneGenerator(AudioManager.STREAM_NOTIFICATION, 100).also { toneGenerator = it }
            generator.startTone(ERROR_SOUND)
        } catch (e: Exception) {
            LogUtils.captureSilencedExceptions(e)
        }
    }
}
