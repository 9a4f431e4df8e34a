/*
 * Abstracts the device check for whether Google Play services are available.
 */
package com.norvoza.domain.features.device.repository

interface GoogleServiceCheckerRepository {
    fun isGooglePlayServiceAvailable(): Boolean
}
