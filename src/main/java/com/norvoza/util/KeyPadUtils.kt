/*
 * Builds the dialer keypad layouts. Both public getters share one list of the digits 1 to 9 with
 * their letter groups, and each adds its own bottom row of keys. Each key pairs its label and
 * sub-label with the KeyEvent code it sends.
 */
package com.norvoza.util

import android.view.KeyEvent
import com.norvoza.ui.compose.components.keypad.KeyData

object KeyPadUtils {

    /**
     * Built on first access and then reused by both getters, so changing it changes both layouts.
     */
    private val keyData by lazy {
        listOf(
            KeyData(main = "1", sub = "", dialDigit = KeyEvent.KEYCODE_1),
            KeyData(main = "2", sub = "ABC", dialDigit = KeyEvent.KEYCODE_2),
            KeyData(main = "3", sub = "DEF", dialDigit = KeyEvent.KEYCODE_3),
            KeyData(main = "4", sub = "GHI", dialDigit = KeyEvent.KEYCODE_4),
            KeyData(main = "5", sub = "JKL", dialDigit = KeyEvent.KEYCODE_5),
            KeyData(main = "6", sub = "MNO", dialDigit = KeyEvent.KEYCODE_6),
            KeyData(main = "7", sub = "PQRS", dialDigit = KeyEvent.KEYCODE_7),
            KeyData(main = "8", sub = "TUV", dialDigit = KeyEvent.KEYCODE_8),
            KeyData(main = "9", sub = "WXYZ", dialDigit = KeyEvent.KEYCODE_9),
        )
    }

    /**
     * Each read builds a new list of 11 keys: the nine digits, a '+' key, then '0', whose long
     * press sends KEYCODE_PLUS.
     */
    val basicKeys: List<KeyData>
        get() = keyData + listOf(
            KeyData(main = "+", sub = "", dialDigit = KeyEvent.KEYCODE_PLUS),
            KeyData(main = "0", sub = "+", dialDigit = KeyEvent.KEYCODE_0, longPressDigit = KeyEvent.KEYCODE_PLUS),
        )

    /**
     * Each read builds a new list of 12 keys, ending with '*', '0' and '#'. Here '0' has no
     * long-press code.
     */
    val allKeys: List<KeyData>
        get() = keyData + listOf(
            KeyData(main = "*", sub = "", dialDigit = KeyEvent.KEYCODE_STAR),
            KeyData(main = "0", sub = "", dialDigit = KeyEvent.KEYCODE_0),
            KeyData(main = "#", sub = "", dialDigit = KeyEvent.KEYCODE_POUND),
        )
}
