/*
 * Callback telling a listener which NavHostScreen's fragment has become ready.
 */
package com.norvoza.interfaces

interface NavHostFragmentReadyListener {
    fun onFragmentReady(screen: NavHostScreen)
}
