package com.norvoza.di.koin.provider

import android.os.Build
import com.norvoza.core.utils.Utils
import com.norvoza.data.local.sharedprefs.Preferences
import com.norvoza.shared.data.provider.BuildVariant
import com.norvoza.shared.data.provider.PlatformData
import com.norvoza.shared.data.provider.PlatformDataProvider

/**
 * Builds a new PlatformData on every call, so credentials and locale reflect their current values.
 * Country and language come from two separate getLocale() calls.
 */
class AndroidPlatformDataProvider(private val preferences: Preferences) : PlatformDataProvider {
    override fun getPlatformData(): PlatformData {
        return PlatformData(
            credentials = preferences.getCredentials(),
            osName = "android",
            manufacturer = Build.MANUFACTURER,
            model = Build.MODEL,
            androidVersion = Build.VERSION.RELEASE,
            appVersion = "8.28.0",
            country = Utils.getLocale().country,
            language = Utils.getLocale().language,
            instance = Utils.getInstanceId(),
            appVariant = if (Utils.isStagingBuild()) BuildVariant.STAGING else BuildVariant.RELEASE,
            crsToken = "YOUR_CRS_TOKEN",
            ioveonBearerToken = "YOUR_BEARER_TOKEN",
            shareAppId = "YOUR_SHARE_APP_ID",
            shareAppKey = "YOUR_SHARE_APP_KEY",
            websiteId = "YOUR_WEBSITE_ID",
            facebookAppId = "YOUR_FACEBOOK_APP_ID",
            deepAppLink = "YOUR_DEEP_APP_LINK"
        )
    }

    override fun setPlatformData(platformData: PlatformData) {}
}
