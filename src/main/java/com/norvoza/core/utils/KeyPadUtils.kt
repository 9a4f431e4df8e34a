/*
 * Builds keypad layouts from a shared, lazily created list of keys 1 to 9, each with its letters
 * and key code. getBasicKeys appends "+" and a "0" whose secondary label is "+", giving 11 keys;
 * getAllKeys appends "*", "0" and "#", giving 12.
 */
package com.norvoza.core.utils

import android.view.KeyEvent
import com.norvoza.ui.compose.components.keypad.KeyData

object KeyPadUtils {

    private val keyData by lazy {
        listOf(
            KeyData("1", "", KeyEvent.KEYCODE_1),
            KeyData("2", "ABC", KeyEvent.KEYCODE_2),
            KeyData("3", "DEF", KeyEvent.KEYCODE_3),
            KeyData("4", "GHI", KeyEvent.KEYCODE_4),
            KeyData("5", "JKL", KeyEvent.KEYCODE_5),
            KeyData("6", "MNO", KeyEvent.KEYCODE_6),
            KeyData("7", "PQRS", KeyEvent.KEYCODE_7),
            KeyData("8", "TUV", KeyEvent.KEYCODE_8),
            KeyData("9", "WXYZ", KeyEvent.KEYCODE_9)
        )
    }

    fun getBasicKeys(): List<KeyData> {
        val additionalKeys = listOf(
            KeyData("+", "", KeyEvent.KEYCODE_PLUS),
            KeyData("0", "+", KeyEvent.KEYCODE_0, KeyEvent.KEYCODE_PLUS)
        )
        return keyData + additionalKeys
    }

    fun getAllKeys(): List<KeyData> {
        val additionalKeys = listOf(
            KeyData("*", "", KeyEvent.KEYCODE_STAR),
            KeyData("0", "", KeyEvent.KEYCODE_0),
            KeyData("#", "", KeyEvent.KEYCODE_POUND)
        )
        return keyData + additionalKeys
    }
}
