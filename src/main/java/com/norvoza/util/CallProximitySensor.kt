/*
 * Tells a listener whether something is near the proximity sensor. The listener is registered at
 * construction, but readings are dropped until register supplies a ProximityListener; unRegister
 * clears it and stops updates.
 */
package com.norvoza.util

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import kotlin.math.min

class CallProximitySensor(context: Context) : SensorEventListener {
    private val sensorManager: SensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    private var proximityListener: ProximityListener? = null
    private var proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY)

    init {
        sensorManager.registerListener(this, proximitySensor, SensorManager.SENSOR_DELAY_NORMAL)
    }

    /**
     * Near means the reading is below the smaller of the maximum range and 3.0. With range 5 the
     * cutoff is 3, so 0 is near and 5 is far; with range 1, a reading of 1 is far.
     */
    override fun onSensorChanged(event: SensorEvent) {
        if (event.sensor.type == Sensor.TYPE_PROXIMITY) {
            proximityListener?.onProximityChanged(
                isNear = event.values[0] < min(event.sensor.maximumRange, 3.0f),
            )
        }
    }

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) = Unit

    fun register(proximityListener: ProximityListener?) {
        this.proximityListener = proximityListener

        sensorManager.registerListener(this, proximitySensor, SensorManager.SENSOR_DELAY_NORMAL)
    }

    fun unRegister() {
        proximityListener = null

        sensorManager.unregisterListener(this)
    }

    interface ProximityListener {
        fun onProximityChanged(isNear: Boolean)
    }
}
