/*
 * Passes the smart top-up version, threshold and supported payment types straight to the user
 * repository, with no checks and no result, in a plain non-suspending call.
 */
package com.norvoza.domain.features.user.usecase

import com.norvoza.domain.features.user.model.SupportedPaymentTypeModel
import com.norvoza.domain.features.user.repository.UserRepository
import javax.inject.Inject

class SaveSmartTopUpDetailsUseCase @Inject constructor(
    private val userRepository: UserRepository
) {
    operator fun invoke(
        version: String,
        topUpThreshold: Long,
        supportedPaymentTypes: List<SupportedPaymentTypeModel>
    ) {
        userRepository.saveSmartTopUpDetails(version, topUpThreshold, supportedPaymentTypes)
    }
}
