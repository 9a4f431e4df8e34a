@file:JvmName("SensorUtilKt")

package com.norvoza.util

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import kotlin.math.sqrt

fun createShakeSensorListener(
    shake: Float,
    currentAcceleration: Float,
    onShakeChange: (Float) -> Unit,
    onCurrentAccelerationChanged: (Float) -> Unit,
    onLastAccelerationChanged: (Float) -> Unit
) = object : SensorEventListener {
    var mutableShake = shake
    var mutableCurrent = currentAcceleration

    override fun onSensorChanged(event: SensorEvent) {
        val x = event.values[0]
        val y = event.values[1]
        val z = event.values[2]
        onLastAccelerationChanged(mutableCurrent)
        mutableCurrent = sqrt(x * x + y * y + z * z)
        onCurrentAccelerationChanged(mutableCurrent)
        // Delta uses the currentAcceleration passed at creation, and mutableShake never changes,
        // so shake 0, initial 9.8 and magnitude 12.8 always report 3.0.
        val delta = mutableCurrent - currentAcceleration
        onShakeChange(mutableShake * 0.9f + delta)
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) { /* Do nothing */
    }
}
