/*
 * Builds the Koin module that wires analytics and CRM providers for Android. Each credential is
 * read from PlatformDataProvider's platform data and registered as a named single, so providers
 * fetch them by qualifier instead of reading platform data themselves. Five analytics providers
 * are then built from those values and each is also bound to AnalyticsProviderInterface, while
 * CleverTapCRMProvider is bound to CrmProviderInterface. Koin singles are created on first
 * resolution and cached, so credentials are read once, at the time a provider is first requested.
 */
package com.norvoza.shared.di

import android.app.Application
import com.appsflyer.AppsFlyerConversionListener
import com.google.firebase.analytics.FirebaseAnalytics
import com.norvoza.shared.analytics.AnalyticsProviderInterface
import com.norvoza.shared.analytics.crm.CrmProviderInterface
import com.norvoza.shared.data.provider.BuildVariant
import com.norvoza.shared.data.provider.PlatformDataProvider
import com.norvoza.shared.domain.analytics.AppsFlyerAnalyticsProvider
import com.norvoza.shared.domain.analytics.CleverTapAnalyticsProvider
import com.norvoza.shared.domain.analytics.FirebaseAnalyticsProvider
import com.norvoza.shared.domain.analytics.IntercomAnalyticsProvider
import com.norvoza.shared.domain.analytics.MixpanelAnalyticsProvider
import com.norvoza.shared.domain.analytics.crm.CleverTapCRMProvider
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * The Application is captured by every definition that needs a context, so all providers share
 * this one instance.
 */
fun analyticsAndroidModule(
    context: Application
) = module {
    // Shared FirebaseAnalytics instance, later pulled by FirebaseAnalyticsProvider through get().
    single { FirebaseAnalytics.getInstance(context) }

    // Qualifier strings must match the ones passed to get() below character for character, or
    // resolution of the provider fails.
    single(named("DI_ANALYTICS_MIX_PANEL_TOKEN_QUALIFIER")) {
        val platformDataProvider = get<PlatformDataProvider>()
        // When getPlatformData() returns null, or the field is null, the single holds an empty
        // string instead of failing resolution.
        platformDataProvider.getPlatformData()?.mixPanelToken ?: ""
    }

    single(named("DI_ANALYTICS_INTERCOM_API_KEY_QUALIFIER")) {
        val platformDataProvider = get<PlatformDataProvider>()
        platformDataProvider.getPlatformData()?.intercomApiKey ?: ""
    }

    single(named("DI_ANALYTICS_INTERCOM_API_ID_QUALIFIER")) {
        val platformDataProvider = get<PlatformDataProvider>()
        platformDataProvider.getPlatformData()?.intercomAppId ?: ""
    }

    single(named("DI_ANALYTICS_APPSFLYER_API_KEY_QUALIFIER")) {
        val platformDataProvider = get<PlatformDataProvider>()
        platformDataProvider.getPlatformData()?.appsFlyerApiKey ?: ""
    }

    single(named("DI_ANALYTICS_APPSFLYER_ONE_LINK_ID_QUALIFIER")) {
        val platformDataProvider = get<PlatformDataProvider>()
        platformDataProvider.getPlatformData()?.appsFlyerOneLinkId ?: ""
    }

    // This value has no empty-string default, so it holds whatever buildVariant is, null included.
    single(named("DI_BUILD_VARIANT_QUALIFIER")) {
        val platformDataProvider = get<PlatformDataProvider>()
        platformDataProvider.getPlatformData()?.buildVariant
    }

    // The device identifier is taken from deviceSignature, and the CleverTap provider uses it as
    // deviceId.
    single(named("DI_DEVICE_ID_QUALIFIER")) {
        val platformDataProvider = get<PlatformDataProvider>()
        platformDataProvider.getPlatformData()?.deviceSignature ?: ""
    }

    single(named("DI_CLEVERTAP_ACCOUNT_ID_QUALIFIER")) {
        val platformDataProvider = get<PlatformDataProvider>()
        platformDataProvider.getPlatformData()?.cleverTapAccountId ?: ""
    }

    single(named("DI_CLEVERTAP_TOKEN_QUALIFIER")) {
        val platformDataProvider = get<PlatformDataProvider>()
        platformDataProvider.getPlatformData()?.cleverTapToken ?: ""
    }

    // Through bind, each provider is registered under its own class and under
    // AnalyticsProviderInterface, so several definitions share that secondary type.
    single {
        val mixPanelToken = get<String>(named("DI_ANALYTICS_MIX_PANEL_TOKEN_QUALIFIER"))
        MixpanelAnalyticsProvider(
            context = context,
            token = mixPanelToken
        )
    } bind AnalyticsProviderInterface::class

    single {
        val firebaseAnalytics = get<FirebaseAnalytics>()
        FirebaseAnalyticsProvider(
            firebaseAnalytics = firebaseAnalytics
        )
    } bind AnalyticsProviderInterface::class

    single {
        val appsFlyerApiKey = get<String>(named("DI_ANALYTICS_APPSFLYER_API_KEY_QUALIFIER"))
        val appsFlyerOneLinkId = get<String>(named("DI_ANALYTICS_APPSFLYER_ONE_LINK_ID_QUALIFIER"))
        // The conversion listener is resolved from the container, because this module defines
        // none.
        val appsFlyerConversionListener: AppsFlyerConversionListener = get()

        AppsFlyerAnalyticsProvider(
            context = context,
            appsFlyerKey = appsFlyerApiKey,
            oneLinkId = appsFlyerOneLinkId,
            conversionListener = appsFlyerConversionListener
        )
    } bind AnalyticsProviderInterface::class

    single {
        val intercomApiKey = get<String>(named("DI_ANALYTICS_INTERCOM_API_KEY_QUALIFIER"))
        val intercomApiId = get<String>(named("DI_ANALYTICS_INTERCOM_API_ID_QUALIFIER"))
        IntercomAnalyticsProvider(
            context = context,
            apiKey = intercomApiKey,
            appId = intercomApiId
        )
    } bind AnalyticsProviderInterface::class

    // The CleverTap provider combines four named values; resolving it reads all four at once.
    single {
        val buildVariant = get<BuildVariant>(named("DI_BUILD_VARIANT_QUALIFIER"))
        val deviceId = get<String>(named("DI_DEVICE_ID_QUALIFIER"))
        val cleverTapAccountId = get<String>(named("DI_CLEVERTAP_ACCOUNT_ID_QUALIFIER"))
        val cleverTapToken = get<String>(named("DI_CLEVERTAP_TOKEN_QUALIFIER"))

        CleverTapAnalyticsProvider(
            context = context,
            accountId = cleverTapAccountId,
            token = cleverTapToken,
            deviceId = deviceId,
            buildVariant = buildVariant
        )
    } bind AnalyticsProviderInterface::class

    // The CRM provider receives only the context, and no credential from this module.
    single {
        CleverTapCRMProvider(context)
    } bind CrmProviderInterface::class
}
