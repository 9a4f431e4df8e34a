/*
 * Decides whether to show a call history prompt and records each showing.
 */
package com.norvoza.domain.manager

interface CallHistoryPermissionManager {
    fun shouldPrompt(): Boolean
    fun onPromptShown()
}
