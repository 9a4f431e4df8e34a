package com.norvoza.manager.call

import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import timber.log.Timber

/**
 * Manages the touch state of the call screen, allowing control over whether
 * the screen is touchable during calls.
 */
class CallScreenStateManager(
    private val activity: AppCompatActivity,
) {
    /**
     * Sets the touch state of the screen and adjusts brightness accordingly
     * @param isTouchable Whether the screen should be touchable
     */
    fun setScreenTouchable(isTouchable: Boolean) {
        try {
            Timber.d("Setting screen touchable state to: $isTouchable")
            val params = activity.window.attributes
            // OVERRIDE_OFF darkens the screen, and OVERRIDE_NONE returns to the user's brightness
            // setting.
            params.screenBrightness =
                if (isTouchable) {
                    WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE
                } else {
                    WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_OFF
                }

            if (isTouchable) {
                activity.runOnUiThread {
                    @Suppress("DEPRECATION")
                    activity.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                }
            } else {
                // This change takes effect only through the attributes assignment below.
                @Suppress("DEPRECATION")
                params.flags = params.flags or WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            }

            // Window attributes apply only when reassigned. The assignment runs on the UI thread
            // because window changes must happen there.
            activity.runOnUiThread { activity.window.attributes = params }
        } catch (e: Exception) {
            Timber.e(e, "Error setting screen touchable state")
        }
    }
}
