/*
 * Adapts a plain function into a lifecycle Observer that passes each new value to it.
 */
package com.norvoza.ui.main

import androidx.lifecycle.Observer

internal class ObserverAdapter<T>(
    private val onChanged: (T) -> Unit
) : Observer<T> {
    override fun onChanged(value: T) {
        onChanged.invoke(value)
    }

    // Adapters wrapping the same function are considered equal
    override fun equals(other: Any?): Boolean =
        other is ObserverAdapter<*> && onChanged == other.onChanged

    /**
     * Hashes the wrapped function, so adapters that are equal also hash equally.
     */
    override fun hashCode(): Int = onChanged.hashCode()
}
