/*
 * Groups the permission, preference, call-notification, phone-number, rate, feature-flag,
 * analytics, contact and smart-call collaborators into a single value object that holds references
 * only and adds no behavior of its own.
 */
package com.norvoza.core.receiver

import com.norvoza.core.provider.PermissionsProvider
import com.norvoza.data.local.sharedprefs.Preferences
import com.norvoza.domain.features.callrates.usecase.GetLocalRateByCountryUseCase
import com.norvoza.domain.features.callsettings.usecase.CheckSettingsFeatureFlagUseCase
import com.norvoza.domain.features.libphonenumber.usecase.CheckPhoneNumberUseCase
import com.norvoza.domain.features.libphonenumber.usecase.GetCountryCodeForPhoneNumberUseCase
import com.norvoza.domain.manager.AnalyticsManager
import com.norvoza.domain.manager.ContactDataManager
import com.norvoza.domain.manager.InternationalSmartCallManager
import com.norvoza.manager.libphonenumber.LibPhoneNumberManager
import com.norvoza.manager.permission.DevicePhoneCallNotificationManager

/**
 * Only the first three properties are val, so the other eight can be reassigned after
 * construction. Being a data class, equals, hashCode and copy compare or copy across all eleven
 * properties.
 */
data class ReceiverDependencies(
    val permissionsProvider: PermissionsProvider,
    val preferences: Preferences,
    val devicePhoneCallNotificationManager: DevicePhoneCallNotificationManager,
    var getCountryCodeForPhoneNumberUseCase: GetCountryCodeForPhoneNumberUseCase,
    var getLocalRateByCountryUseCase: GetLocalRateByCountryUseCase,
    var checkSettingsFeatureFlagUseCase: CheckSettingsFeatureFlagUseCase,
    var checkPhoneNumberUseCase: CheckPhoneNumberUseCase,
    var libPhoneNumberManager: LibPhoneNumberManager,
    var analyticsManager: AnalyticsManager,
    var contactDataManager: ContactDataManager,
    var internationalSmartCallManager: InternationalSmartCallManager,
)
