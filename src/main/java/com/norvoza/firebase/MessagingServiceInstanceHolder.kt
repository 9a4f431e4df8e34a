package com.norvoza.firebase

import com.norvoza.domain.manager.CleverTapCRMManager

/**
 * Holder object giving static access to a shared CleverTapCRMManager instance.
 */
object MessagingServiceInstanceHolder {
    
    /**
     * The shared CleverTapCRMManager instance; must be set before it is read.
     */
    lateinit var cleverTapCRMManager: CleverTapCRMManager
}
