/*
 * Process-wide flag, set on activity resume and cleared on activity destroy.
 */
package com.norvoza.manager.activity

object AppState {
    var isAppRunning: Boolean = false
}
