/*
 * Contract for a source that registers Subscribers and passes them RecyclerView dx/dy values as
 * integers.
 */
package com.norvoza.interfaces

import androidx.recyclerview.widget.RecyclerView

interface Publisher {
    fun register(newObserver: Subscriber)
    fun unregister(existentObserver: Subscriber)
    fun notifySubscribers(rv: RecyclerView, dx: Int, dy: Int)
}
