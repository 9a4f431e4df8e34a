/*
 * Simulates a key press on a view by sending a down event and then an up event for the key code
 * through an input connection.
 */
package com.norvoza.extensions.view

import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.BaseInputConnection
import android.view.inputmethod.InputConnection

fun View.emitKeyPress(key: Int) {
    val inputConnection: InputConnection = BaseInputConnection(this, true)
    inputConnection.sendKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, key))
    inputConnection.sendKeyEvent(KeyEvent(KeyEvent.ACTION_UP, key))
}
