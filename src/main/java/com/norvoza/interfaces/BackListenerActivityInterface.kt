/*
 * Lets an activity accept, or clear with null, a BackPressedListener.
 */
package com.norvoza.interfaces

interface BackListenerActivityInterface {
    fun setBackPressedListener(listener: BackPressedListener?)
}
