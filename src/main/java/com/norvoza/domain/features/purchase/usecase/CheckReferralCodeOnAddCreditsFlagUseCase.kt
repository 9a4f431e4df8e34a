/*
 * Reads the referral-card-on-add-credits flag from RemoteConfigManager on each call and returns
 * that Boolean as is.
 */
package com.norvoza.domain.features.purchase.usecase

import com.norvoza.domain.manager.RemoteConfigManager
import javax.inject.Inject

class CheckReferralCodeOnAddCreditsFlagUseCase @Inject constructor(
    private val remoteConfigManager: RemoteConfigManager,
) {
    operator fun invoke(): Boolean = remoteConfigManager.shouldShowReferralCardOnAddCredits()
}
