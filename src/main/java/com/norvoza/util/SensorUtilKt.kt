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
        val lastAcceleration = mutableCurrent
        onLastAccelerationChanged(lastAcceleration)
        mutableCurrent = sqrt(x * x + y * y + z * z)
        onCurrentAccelerationChanged(mutableCurrent)
        // Delta is measured against the previous magnitude, and the shake value
        // decays by 0.9 on each event before the new delta is added.
        val delta = mutableCurrent - lastAcceleration
        mutableShake = mutableShake * 0.9f + delta
        onShakeChange(mutableShake)
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) { /* Do nothing */
    }
}
