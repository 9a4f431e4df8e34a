/*
 * Builds the platform description that shared code asks for through PlatformDataProvider. It
 * combines the stored credentials from Preferences, device facts from android.os.Build, the locale
 * and instance id from Utils, and fixed keys and version text. Each call to getPlatformData makes
 * a new PlatformData, so a credential or locale change shows up on the next call. The build
 * variant is chosen from only two values: STAGING when Utils reports a staging build, and RELEASE
 * otherwise.
 */
package com.norvoza.di.koin.provider

import android.os.Build
import com.norvoza.core.utils.Utils
import com.norvoza.data.local.sharedprefs.Preferences
import com.norvoza.shared.data.provider.BuildVariant
import com.norvoza.shared.data.provider.PlatformData
import com.norvoza.shared.data.provider.PlatformDataProvider

class AndroidPlatformDataProvider(private val preferences: Preferences) : PlatformDataProvider {
    override fun getPlatformData(): PlatformData {
        return PlatformData(
            accessToken = preferences.credentials,
            os = "android",
            manufacturer = Build.MANUFACTURER,
            model = Build.MODEL,
            osVersion = Build.VERSION.RELEASE,
            appVersion = "8.28.0",
            country = Utils.getLocale().country,
            deviceLanguage = Utils.getLocale().language,
            deviceSignature = Utils.getInstanceId(),
            buildVariant = if (Utils.isStagingBuild()) BuildVariant.STAGING else BuildVariant.RELEASE,
            mixPanelToken = "YOUR_MIXPANEL_TOKEN",
            intercomApiKey = "android_sdk-YOUR_INTERCOM_API_KEY_000000000000000000",
            intercomAppId = "YOUR_INTERCOM_APP_ID",
            appsFlyerApiKey = "YOUR_APPSFLYER_API_KEY",
            appsFlyerOneLinkId = "YOUR_APPSFLYER_ONELINK_ID",
            cleverTapAccountId = "YOUR_CLEVERTAP_ACCOUNT_ID",
            cleverTapToken = "YOUR_CLEVERTAP_TOKEN"
        )
    }

    override fun setPlatformData(platformData: PlatformData) {}
}
