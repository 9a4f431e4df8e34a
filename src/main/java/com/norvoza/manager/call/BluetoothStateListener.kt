/*
 * Callbacks CallBluetoothStateManager invokes on Bluetooth adapter and audio changes.
 */
package com.norvoza.manager.call

interface BluetoothStateListener {
    fun onBluetoothStateChanged(isEnabled: Boolean)
    fun onBluetoothDisconnected()
    fun onLclDisconnected()
    fun onLclConnected()
}
