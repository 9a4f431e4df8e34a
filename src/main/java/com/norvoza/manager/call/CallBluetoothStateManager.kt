/*
 * Tracks Bluetooth adapter, ACL link and SCO audio events during a call and turns a headset-side
 * audio drop into an in-app hang-up broadcast. Two receivers share state: the headset receiver
 * sets shouldHangUp when headset audio drops while neither the app nor the system has turned
 * Bluetooth off, and the main receiver acts on that flag when SCO audio then reports disconnected.
 * registerReceiver attaches both receivers and unregisterReceiver detaches them. Failures in
 * either call are caught and logged rather than thrown.
 */
package com.norvoza.manager.call

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothHeadset
import android.bluetooth.BluetoothProfile
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import androidx.appcompat.app.AppCompatActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.norvoza.core.utils.LogUtils
import timber.log.Timber

class CallBluetoothStateManager(private val activity: AppCompatActivity) {
    private var bluetoothStateListener: BluetoothStateListener? = null
    /**
     * Written by the headset receiver on each audio state event; cleared by every ACL event, by
     * any SCO state other than disconnected, and once a hang-up is sent.
     */
    private var shouldHangUp = false
    /**
     * Set from outside through updateBluetoothDisconnectedFromApp.
     */
    private var bluetoothDisconnectedFromApp = false
    /**
     * True while the adapter is off or turning off.
     */
    private var bluetoothDisconnectedFromSystem = false

    private val bluetoothStateBroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                BluetoothAdapter.ACTION_STATE_CHANGED -> {
                    Timber.d("::::: BLUETOOTH -- BluetoothAdapter.ACTION_STATE_CHANGED")
                    handleAdapterStateChanges(intent)
                }
                BluetoothDevice.ACTION_ACL_CONNECTED -> {
                    Timber.d("::::: BLUETOOTH -- BluetoothDevice.ACTION_ACL_CONNECTED")
                    bluetoothStateListener?.onLclConnected()
                    shouldHangUp = false
                }
                BluetoothDevice.ACTION_ACL_DISCONNECTED -> {
                    Timber.d("::::: BLUETOOTH -- BluetoothDevice.ACTION_ACL_DISCONNECTED")
                    bluetoothStateListener?.onLclDisconnected()
                    shouldHangUp = false
                }
                AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED -> {
                    Timber.d("::::: BLUETOOTH -- AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED")
                    when (intent.getIntExtra(
                        AudioManager.EXTRA_SCO_AUDIO_STATE, 0
                    )) {
                        // A hang-up is sent only if the headset event was handled before this SCO
                        // update and left shouldHangUp true.
                        AudioManager.SCO_AUDIO_STATE_DISCONNECTED -> {
                            Timber.d("::::: BLUETOOTH -- AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED -- SCO_AUDIO_STATE_DISCONNECTED shouldHangUp: $shouldHangUp")
                            bluetoothStateListener?.onBluetoothDisconnected()
                            if (shouldHangUp) {
                                shouldHangUp = false
                                // Unregistering here stops further headset events from setting
                                // shouldHangUp again; a later unregisterReceiver then fails on
                                // this receiver, and that failure is caught there.
                                unregisterBluetoothHeadsetStateReceiver(context)
                                // Sent only inside this app through LocalBroadcastManager;
                                // whatever listens for this action handles the hang-up.
                                val intent = Intent("receiver_bluetooth_hang_up")
                                LocalBroadcastManager.getInstance(context.applicationContext)
                                    .sendBroadcast(intent)
                            }
                        }
                        else -> shouldHangUp = false
                    }
                }
            }
        }
    }
    private val bluetoothHeadsetStateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // An intent with no action is ignored.
            intent.action ?: return
            when (intent.action) {
                BluetoothHeadset.ACTION_AUDIO_STATE_CHANGED -> {
                    val state: Int = intent.getIntExtra(
                        BluetoothProfile.EXTRA_STATE,
                        -1
                    )
                    // Example: headset audio drops while both flags are false, so shouldHangUp
                    // becomes true; if updateBluetoothDisconnectedFromApp(true) came first, it
                    // stays false.
                    shouldHangUp =
                        state == BluetoothHeadset.STATE_AUDIO_DISCONNECTED && !bluetoothDisconnectedFromApp && !bluetoothDisconnectedFromSystem
                    when (state) {
                        BluetoothHeadset.STATE_AUDIO_CONNECTED -> Unit
                        BluetoothHeadset.STATE_AUDIO_DISCONNECTED -> {
                            if (shouldHangUp) {
                                Timber.w("::::: BLUETOOTH -- Bluetooth headset call hangup detected!")
                            }
                        }
                    }
                    // Both flags are cleared after every headset audio event, so each one excuses
                    // at most the next event.
                    bluetoothDisconnectedFromApp = false
                    bluetoothDisconnectedFromSystem = false
                }
            }
        }
    }

    private fun handleAdapterStateChanges(intent: Intent) {
        // The ERROR default and any other state match no branch and change nothing.
        when (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR)) {
            BluetoothAdapter.STATE_ON, BluetoothAdapter.STATE_TURNING_ON -> {
                Timber.d("::::: BLUETOOTH -- BluetoothAdapter.STATE_ON or BluetoothAdapter.STATE_TURNING_ON")
                // Turning on already counts as on, so system-off no longer blocks a hang-up.
                bluetoothDisconnectedFromSystem = false
                bluetoothStateListener?.onBluetoothStateChanged(true)
            }
            BluetoothAdapter.STATE_OFF, BluetoothAdapter.STATE_TURNING_OFF -> {
                Timber.d("::::: BLUETOOTH -- BluetoothAdapter.STATE_OFF or BluetoothAdapter.STATE_TURNING_OFF")
                bluetoothDisconnectedFromSystem = true
                bluetoothStateListener?.onBluetoothStateChanged(false)
            }
        }
    }

    private fun registerBluetoothHeadsetStateReceiver(context: Context) {
        IntentFilter().apply {
            addAction(BluetoothHeadset.ACTION_AUDIO_STATE_CHANGED)
            context.registerReceiver(bluetoothHeadsetStateReceiver, this)
        }
    }

    private fun unregisterBluetoothHeadsetStateReceiver(context: Context) {
        context.unregisterReceiver(bluetoothHeadsetStateReceiver)
    }

    /**
     * Setting true before the app drops Bluetooth audio keeps the next headset disconnect from
     * counting as a hang-up.
     */
    fun updateBluetoothDisconnectedFromApp(isBluetoothDisconnectedFromApp: Boolean) {
        bluetoothDisconnectedFromApp = isBluetoothDisconnectedFromApp
    }

    fun setBluetoothStateListener(listener: BluetoothStateListener) {
        bluetoothStateListener = listener
    }

    fun registerReceiver() {
        try {
            IntentFilter().apply {
                addAction(BluetoothDevice.ACTION_ACL_CONNECTED)
                // This action and ACTION_CONNECTION_STATE_CHANGED have no branch in onReceive, so
                // they are received but ignored.
                addAction(BluetoothDevice.ACTION_ACL_DISCONNECT_REQUESTED)
                addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED)
                addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
                addAction(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED)
                addAction(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED)
                activity.registerReceiver(bluetoothStateBroadcastReceiver, this)
                // If the first registration throws, the headset receiver is not registered either.
                registerBluetoothHeadsetStateReceiver(activity)
            }
        } catch (e: Exception) {
            LogUtils.captureSilencedExceptions(e)
        }
    }

    fun unregisterReceiver() {
        try {
            // If this throws, the headset receiver stays registered.
            activity.unregisterReceiver(bluetoothStateBroadcastReceiver)
            unregisterBluetoothHeadsetStateReceiver(activity)
        } catch (e: Exception) {
            LogUtils.captureSilencedExceptions(e)
        }
    }
}
