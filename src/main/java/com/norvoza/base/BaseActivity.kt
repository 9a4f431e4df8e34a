/*
 * Base activity that lays out edge to edge, registers its class name in ActivityStateTracker from
 * onCreate until onDestroy, wraps its context through the Lokalise SDK and opens a testing panel
 * when the device is shaken. The accelerometer listener runs only between onResume and onPause and
 * feeds each reading into a decaying shake score. Subclasses must set activity before
 * BaseActivity.onCreate reaches the tracker call. They opt into inset padding by overriding
 * getEdgeToEdgeMainContainer and calling applyEdgeToEdgeInsetsIfNeeded.
 */
package com.norvoza.base

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat

import com.lokalise.sdk.LokaliseContextWrapper
import com.norvoza.ui.testing_panel.TestingPanelBottomSheetFragment

import dagger.hilt.android.AndroidEntryPoint

import kotlin.math.sqrt

@AndroidEntryPoint
open class BaseActivity : Hilt_BaseActivity() {

    /**
     * onCreate and onDestroy read this for the tracker name, so it must be assigned first;
     * showTestingPanel checks isInitialized instead.
     */
    lateinit var activity: AppCompatActivity
    private var sensorManager: SensorManager? = null
    private var currentAcceleration = 0f
    private var lastAcceleration = 0f
    /**
     * Decaying score: each reading keeps 90% of it and adds the change in acceleration magnitude.
     */
    private var shake = 0f
    private var isTestingPanelDisplayed = false
    private var testingPanelDialog: TestingPanelBottomSheetFragment? = null

    protected open fun getEdgeToEdgeMainContainer(): View? = null

    protected fun applyEdgeToEdgeInsetsIfNeeded(applyNavigationBarInsets: Boolean = false) {
        getEdgeToEdgeMainContainer()?.let { container ->
            ViewCompat.setOnApplyWindowInsetsListener(container) { view, insets ->
                val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                val navBarVisible = insets.isVisible(WindowInsetsCompat.Type.navigationBars())

                // Bottom padding is added only when requested and the navigation bar is visible;
                // otherwise content runs under the bottom bar.
                if (applyNavigationBarInsets && navBarVisible) {
                    view.setPadding(0, systemBars.top, 0, systemBars.bottom)
                } else {
                    view.setPadding(0, systemBars.top, 0, 0)
                }
                insets
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Lets content draw behind the system bars; the inset listener pads the container back in.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        super.onCreate(savedInstanceState)
        ActivityStateTracker.addActivity(activity.javaClass.simpleName)
    }

    override fun onDestroy() {
        super.onDestroy()
        ActivityStateTracker.removeActivity(activity.javaClass.simpleName)
    }

    private val sensorListener: SensorEventListener by lazy {
        object : SensorEventListener {
            override fun onSensorChanged(se: SensorEvent) {
                val x: Float = se.values[0]
                val y: Float = se.values[1]
                val z: Float = se.values[2]
                lastAcceleration = currentAcceleration
                currentAcceleration = sqrt(((x * x + y * y + z * z).toDouble())).toFloat()
                val delta: Float = currentAcceleration - lastAcceleration
                // At rest the magnitude stays near 9.8, so delta is about 0; a jump to 35 gives a
                // delta of 25.2 and a shake score of 25.2, which is past 20.
                shake = shake * 0.9f + delta

                if (shake > 20) {
                    // at this point user has shaked his
                    // device
                    showTestingPanel()
                }
            }

            override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}
        }
    }

    override fun onResume() {
        super.onResume()
        // Shakes are listened for only while the activity is in front.
        sensorManager = getSystemService(Context.SENSOR_SERVICE) as? SensorManager
        // On a device without an accelerometer, no listener is registered.
        sensorManager?.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)?.let {
            sensorManager?.registerListener(sensorListener, it, SensorManager.SENSOR_DELAY_NORMAL)
        }
    }

    override fun onPause() {
        super.onPause()
        sensorManager?.unregisterListener(sensorListener)
    }

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LokaliseContextWrapper.wrap(newBase))
    }

    private fun showTestingPanel() {
        // The flag stops repeated shake readings from stacking panels, and only the panel's
        // dismissListener clears it.
        if (!isTestingPanelDisplayed) {
            if (testingPanelDialog != null) {
                testingPanelDialog?.dismissAllowingStateLoss()
                testingPanelDialog = null
            }
            testingPanelDialog = TestingPanelBottomSheetFragment().apply {
                dismissListener = {
                    isTestingPanelDisplayed = false
                }
            }
            isTestingPanelDisplayed = true
            // Showing is skipped unless activity is set and is neither finishing nor destroyed.
            if (this::activity.isInitialized && !activity.isFinishing && !activity.isDestroyed) {
                testingPanelDialog?.show(activity.supportFragmentManager, "Testing Panel")
            }
        }
    }
}
