/*
 * Turns the device proximity sensor's readings into a near/far flag for one listener. It registers
 * with the SensorManager at construction and again on register. unRegister clears the listener and
 * stops this object's sensor updates. Readings that arrive with no listener set are dropped.
 */
package com.norvoza.core.sensors

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import kotlin.math.min

class CallProximitySensor(context: Context) : SensorEventListener {
    private val sensorManager: SensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    private var proximityListener: ProximityListener? = null
    private var proximitySensor: Sensor? = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY)

    init {
        sensorManager.registerListener(this, proximitySensor, SensorManager.SENSOR_DELAY_NORMAL)
    }

    override fun onSensorChanged(event: SensorEvent) {
        if (event.sensor.type == Sensor.TYPE_PROXIMITY) {
            // The threshold is the sensor's maximum range, capped at 3. With a range of 5 the
            // threshold is 3, so a reading of 0 is near. With a range of 1 the threshold is 1, so
            // a reading of 1 is far.
            proximityListener?.onProximityChanged(event.values[0] < min(event.sensor.maximumRange, 3F))
        }
    }

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {}

    fun register(proximityListener: ProximityListener?) {
        this.proximityListener = proximityListener
        sensorManager.registerListener(this, proximitySensor, SensorManager.SENSOR_DELAY_NORMAL)
    }

    fun unRegister() {
        this.proximityListener = null
        sensorManager.unregisterListener(this)
    }

    interface ProximityListener {
        fun onProximityChanged(isNear: Boolean)
    }

}
