/*
 * Supplies the contacts interval in days from remote config; invoke passes the manager's Int
 * through without bounds or defaults.
 */
package com.norvoza.domain.features.permission

import com.norvoza.domain.manager.RemoteConfigManager

import javax.inject.Inject

class GetContactsIntervalDaysUseCase @Inject constructor(
    private val remoteConfigManager: RemoteConfigManager
) {
    operator fun invoke(): Int = remoteConfigManager.getContactsIntervalDays()
}
