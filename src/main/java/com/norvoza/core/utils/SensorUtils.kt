/*
 * Builds a SensorEventListener that turns each three-axis reading into a magnitude and a decaying
 * shake score. The listener keeps its own copies of shake and current magnitude, seeded from the
 * arguments. Callers see that state only through the callbacks, which fire in the order last,
 * current, shake for each event.
 */
package com.norvoza.core.utils

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import kotlin.math.sqrt

object SensorUtils {

    private const val SHAKE_THRESHOLD = 0.9f

    fun createShakeSensorListener(
        shake: Float,
        currentAcceleration: Float,
        onShakeChange: (Float) -> Unit,
        onCurrentAccelerationChanged: (Float) -> Unit,
        onLastAccelerationChanged: (Float) -> Unit
    ): SensorEventListener {
        return object : SensorEventListener {
            /**
             * These copies persist across events, so later changes to the caller's values never
             * reach the listener.
             */
            var mutableShake = shake
            var mutableCurrent = currentAcceleration
            override fun onSensorChanged(event: SensorEvent) {
                val x = event.values[0]
                val y = event.values[1]
                val z = event.values[2]

                val lastAcceleration = mutableCurrent
                onLastAccelerationChanged(lastAcceleration)
                mutableCurrent = (sqrt((x * x + y * y + z * z).toDouble()).toFloat()
                    .also { onCurrentAccelerationChanged(it) })
                val delta: Float = mutableCurrent - lastAcceleration
                // Each event decays the old score by 0.9 and adds the change in magnitude; shake
                // 1.0 with a magnitude going from 9.8 to 12.8 gives 0.9 + 3.0 = 3.9.
                mutableShake = mutableShake * 0.9f + delta
                onShakeChange(mutableShake)
            }
            override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) { }
        }
    }

}
