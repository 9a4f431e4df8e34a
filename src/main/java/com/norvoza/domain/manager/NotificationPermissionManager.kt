/*
 * Gate for the notification prompt: whether to show it, and recording each showing.
 */
package com.norvoza.domain.manager

interface NotificationPermissionManager {
    fun shouldPrompt(): Boolean
    fun onPromptShown()
}
