package com.norvoza.domain.manager

interface InternationalSmartCallManager {
    //Check international smart call status
    fun getInternationalSmartCallStatus(): Boolean
    /**
     * Synchronous Boolean checks; implementations must answer without suspending.
     */
    fun getIsInternationalSmartCallOffForNDays(): Boolean

    //Store international smart call status
    fun storeInternationalSmartCallState(isEnabled: Boolean)

    fun shouldShowInternationalSmartCallOnHome(): Boolean
    fun hideInternationalSmartCallOnHome()
}
