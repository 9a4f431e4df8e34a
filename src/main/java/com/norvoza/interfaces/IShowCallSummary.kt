/*
 * Contract for flags and data deciding whether a call summary or support message is shown.
 */
package com.norvoza.interfaces

interface IShowCallSummary {
    fun needToShowCallSummary(): Boolean
    fun setShowCallSummary(showCallSummary: Boolean)
    fun setCallSummaryData(callOrigin: String, phoneNumber: String)
    fun needToShowSupportMessage(): Boolean
    fun setShowSupportMessage(supportMessage: String)
}
