/*
 * Simulates a hardware key press on a View by sending a down event and then an up event through a
 * BaseInputConnection in full-editor mode.
 */
package com.norvoza.core.extensions

import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.BaseInputConnection

/**
 * Emit key press to underline Views
 */
fun View.emitKeyPress(key: Int) {
    val inputConnection = BaseInputConnection(this, true)

    inputConnection.sendKeyEvent(
        KeyEvent(KeyEvent.ACTION_DOWN, key)
    )

    // The matching up event completes the press; without it the key would appear held down.
    inputConnection.sendKeyEvent(
        KeyEvent(KeyEvent.ACTION_UP, key)
    )
}
