/*
 * Single-method callback for back handling that returns a Boolean to its caller.
 */
package com.norvoza.interfaces

interface BackPressedListener {
    fun doBack(): Boolean
}
