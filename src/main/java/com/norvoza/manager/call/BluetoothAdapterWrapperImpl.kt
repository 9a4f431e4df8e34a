/*
 * Wraps the default Bluetooth adapter, looked up once when the object is built, and returns fixed
 * fallbacks when there is none.
 */
package com.norvoza.manager.call

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothProfile
import com.norvoza.domain.manager.BluetoothAdapterWrapper

class BluetoothAdapterWrapperImpl : BluetoothAdapterWrapper {
    /**
     * Null on devices without Bluetooth; each method falls back to false or STATE_DISCONNECTED.
     */
    private val adapter = BluetoothAdapter.getDefaultAdapter()
    override fun isEnabled(): Boolean {
        return adapter?.isEnabled ?: false
    }

    override fun getProfileConnectionState(profile: Int): Int {
        return adapter?.getProfileConnectionState(profile) ?: BluetoothProfile.STATE_DISCONNECTED
    }

    override fun enable(): Boolean {
        return adapter?.enable() ?: false
    }
}
