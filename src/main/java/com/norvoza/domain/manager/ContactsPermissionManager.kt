/*
 * Gate for the contacts prompt: whether to show it, and recording each showing.
 */
package com.norvoza.domain.manager

interface ContactsPermissionManager {
    fun shouldPrompt(): Boolean
    fun onPromptShown()
}
