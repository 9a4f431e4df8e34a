/*
 * Exposes, as an injectable use case called like a function, the Boolean that
 * InternationalSmartCallManager.shouldShowInternationalSmartCallOnHome reports, passed back
 * unchanged.
 */
package com.norvoza.domain.features.home.usecase

import com.norvoza.domain.manager.InternationalSmartCallManager
import javax.inject.Inject

class CheckInternationalSmartCallOnHomeUseCase @Inject constructor(
    private val internationalSmartCallManager: InternationalSmartCallManager
){
    operator fun invoke(): Boolean {
        return internationalSmartCallManager.shouldShowInternationalSmartCallOnHome()
    }
}
