/*
 * Receiver of RecyclerView dx/dy values as floats, fed by a Publisher.
 */
package com.norvoza.interfaces

import androidx.recyclerview.widget.RecyclerView

interface Subscriber {
    fun update(rv: RecyclerView, dx: Float, dy: Float)
}
