/*
 * Sends the app's analytics events, screen views, user identity and consent settings to Firebase,
 * AppsFlyer, Intercom, CleverTap and either Segment or Mixpanel. Most public methods build one
 * payload per SDK (a Bundle for Firebase, Properties or Traits for Segment, a JSONObject for
 * Mixpanel, plain maps for AppsFlyer and Intercom). They pack these into an AnalyticsEventConfig
 * and hand it to trackEvent, or to trackWithIdentity when the data should update the user profile.
 * A feature-flag use case, read again on every call, chooses between Segment and Mixpanel, and a
 * second use case gates CleverTap. Stored preferences supply the username, currencies and the last
 * seen app version, which trackAppUpdateEvent reads before overwriting.
 */
package com.norvoza.manager.analytics

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import androidx.core.os.bundleOf
import com.appsflyer.AFInAppEventParameterName
import com.appsflyer.AppsFlyerConsent
import com.appsflyer.AppsFlyerLib
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.FirebaseAnalytics.Param
import com.google.firebase.analytics.logEvent
import com.google.firebase.analytics.setConsent
import com.norvoza.core.provider.PermissionsProvider
import com.norvoza.data.local.sharedprefs.Preferences
import com.norvoza.domain.features.analytics.CheckSwitchSegmentForMixpanelFlagUseCase
import com.norvoza.domain.features.analytics.IsCleverTapTrackingEnabledUseCase
import com.norvoza.domain.features.purchase.model.InAppPurchaseHistoryStatus
import com.norvoza.domain.features.purchase.model.PurchasePackModel
import com.norvoza.domain.features.user.model.ConsentPreferences
import com.norvoza.domain.features.user.usecase.GetUserConsentPreferencesUseCase
import com.norvoza.domain.manager.CleverTapManager
import com.norvoza.domain.manager.MixPanelManager
import com.norvoza.domain.manager.model.AnalyticsCallEventConfig
import com.norvoza.domain.manager.model.AnalyticsEventConfig
import com.norvoza.domain.manager.model.AnalyticsScreenEventConfig
import com.norvoza.domain.manager.model.UserFavoriteType
import com.norvoza.manager.libphonenumber.LibPhoneNumberManager
import com.norvoza.manager.user.UserManager
import com.segment.analytics.Analytics
import com.segment.analytics.Properties
import com.segment.analytics.Traits
import dagger.hilt.android.qualifiers.ApplicationContext
import io.intercom.android.sdk.Intercom
import io.intercom.android.sdk.UserAttributes
import java.util.Locale
import javax.inject.Inject
import javax.inject.Singleton
import org.json.JSONObject

/**
 * One shared instance holds the collaborators below; it keeps no mutable fields of its own, so all
 * per-call state lives in the payloads each method builds.
 */
@Singleton
class AnalyticsManager @Inject constructor(
    @ApplicationContext private val appContext: Context,
    private val userManager: UserManager,
    private val mixpanelManager: MixPanelManager,
    private val cleverTapManager: CleverTapManager,
    private val preferences: Preferences,
    private val libPhoneNumberManager: LibPhoneNumberManager,
    private val permissionsProvider: PermissionsProvider,
    private val getUserConsentPreferencesUseCase: GetUserConsentPreferencesUseCase,
    private val checkSwitchSegmentForMixpanelFlagUseCase: CheckSwitchSegmentForMixpanelFlagUseCase,
    private val isCleverTapTrackingEnabledUseCase: IsCleverTapTrackingEnabledUseCase
) {

    /**
     * Builds every SDK payload once through AnalyticsEventUtils and sends two events that carry
     * the same payload instances. The currency is upper-cased with the default locale, so a symbol
     * of "usd" becomes "USD", and a missing symbol becomes an empty string rather than null.
     */
    private fun trackFirstPurchase(purchasePackModel: PurchasePackModel, affiliation: String) {
        val currencySymbol = purchasePackModel.currencySymbol?.uppercase(Locale.getDefault()) ?: ""

        val appsFlyerValues = AnalyticsEventUtils.createAppsFlyerValuesForFirstPurchase(
            purchasePackModel, affiliation, currencySymbol
        )
        val firebaseValues = AnalyticsEventUtils.createFirebaseValuesForFirstPurchase(
            purchasePackModel, currencySymbol, affiliation
        )
        val segmentProperties = AnalyticsEventUtils.createSegmentPropertiesForFirstPurchase(
            purchasePackModel, currencySymbol, affiliation
        )
        val intercomValues = AnalyticsEventUtils.createIntercomValuesForFirstPurchase(
            purchasePackModel, currencySymbol, affiliation
        )
        val mixpanelProperties = AnalyticsEventUtils.createMixpanelPropertiesForFirstPurchase(
            purchasePackModel, currencySymbol, affiliation
        )

        // Both events reuse the same payload objects, so any change to how one is built changes
        // the other.
        trackEvent(
            AnalyticsEventConfig(
                eventName = "first_purchase",
                appsFlyerValues = appsFlyerValues,
                firebaseValues = firebaseValues,
                segmentProperties = segmentProperties,
                intercomValues = intercomValues,
                mixpanelProperties = mixpanelProperties
            )
        )
        trackEvent(
            AnalyticsEventConfig(
                eventName = "first_purchase_du",
                appsFlyerValues = appsFlyerValues,
                firebaseValues = firebaseValues,
                segmentProperties = segmentProperties,
                intercomValues = intercomValues,
                mixpanelProperties = mixpanelProperties
            )
        )
    }

    /**
     * Marketing consent drives the three advertising signals (ad user data, ad personalization, ad
     * storage) and analytics consent drives only analytics storage. For example, marketing=true
     * and analytics=false gives GRANTED for the three ad fields and DENIED for analyticsStorage.
     */
    private fun setFirebaseConsent(marketing: Boolean, analytics: Boolean) {
        val userData = if (marketing) FirebaseAnalytics.ConsentStatus.GRANTED else FirebaseAnalytics.ConsentStatus.DENIED
        val personalization = if (marketing) FirebaseAnalytics.ConsentStatus.GRANTED else FirebaseAnalytics.ConsentStatus.DENIED
        val storage = if (analytics) FirebaseAnalytics.ConsentStatus.GRANTED else FirebaseAnalytics.ConsentStatus.DENIED
        val adStorage = if (marketing) FirebaseAnalytics.ConsentStatus.GRANTED else FirebaseAnalytics.ConsentStatus.DENIED

        FirebaseAnalytics.getInstance(appContext).setConsent {
            analyticsStorage = storage
            this.adStorage = adStorage
            adUserData = userData
            adPersonalization = personalization
        }
    }

    /**
     * The single marketing flag is passed as both the data-usage and the ads-personalization
     * consent of the GDPR consent object.
     */
    private fun setAppsFlyerConsentModePreferences(marketing: Boolean) {
        val appsFlyerConsentModePreferences = AppsFlyerConsent.forGDPRUser(marketing, marketing)
        AppsFlyerLib.getInstance().setConsentData(appsFlyerConsentModePreferences)
    }

    /**
     * Copies the screen parameters into a Segment Properties object and a Mixpanel JSONObject.
     * AppsFlyer logs the screen name as an event name, Firebase logs a SCREEN_VIEW with the
     * category as screen class, and then exactly one of Segment or Mixpanel receives the screen,
     * chosen by the flag. CleverTap and Intercom follow, each behind its own condition.
     */
    fun trackScreen(config: AnalyticsScreenEventConfig) {
        val valuesMap = Properties().apply {
            config.parameters.forEach { parameter ->
                put(parameter.key, parameter.value)
            }
        }

        // With the platform's org.json, putting a null value removes the key, so null parameters
        // are absent from the Mixpanel copy but still present in the Segment copy.
        val jsonObjectMap = JSONObject().apply {
            config.parameters.forEach { parameter ->
                put(parameter.key, parameter.value)
            }
        }

        // appsFlyer
        AppsFlyerLib.getInstance().logEvent(appContext, config.screenName, config.parameters)

        // Firebase
        FirebaseAnalytics.getInstance(appContext).logEvent(FirebaseAnalytics.Event.SCREEN_VIEW) {
            param(FirebaseAnalytics.Param.SCREEN_NAME, config.screenName)
            param(FirebaseAnalytics.Param.SCREEN_CLASS, config.category)
        }

        // The flag is read on every call, so a change takes effect on the next tracked screen
        // without restarting anything.
        val isMixPanelEnabled = checkSwitchSegmentForMixpanelFlagUseCase()
        if (isMixPanelEnabled.not()) {
            // segment
            Analytics.with(appContext).screen(config.category, config.screenName, valuesMap, null)
        } else {
            // mixpanel
            mixpanelManager.screen(config.screenName, jsonObjectMap)
        }

        if (isCleverTapTrackingEnabledUseCase.invoke()) {
            // Null values are filtered out before the cast to a non-null map, so {"a" to 1, "b" to
            // null} reaches CleverTap as {"a" to 1}.
            cleverTapManager.screen(
                config.screenName,
                config.parameters.filterValues { it != null } as Map<String, Any>
            )
        }

        // intercom
        if (config.logToIntercom)
            // Intercom receives the screen name as an event name together with the unfiltered
            // parameter map.
            Intercom.client().logEvent(config.screenName, config.parameters)
    }

    /**
     * Each SDK is guarded by its own log flag from the config. Segment needs the Segment/Mixpanel
     * flag to be off and Mixpanel needs it to be on, so a single call never reaches both. The flag
     * is read once at the start, so both checks in one call see the same value.
     */
    fun trackEvent(config: AnalyticsEventConfig) {
        val isMixPanelEnabled = checkSwitchSegmentForMixpanelFlagUseCase()

        // segment
        if (config.logToSegment && isMixPanelEnabled.not()) {
            // Segment properties are optional: when present they go with the event, and when null
            // only the event name is sent.
            config.segmentProperties?.let {
                Analytics.with(appContext).track(
                    config.eventName,
                    it
                )
            } ?: Analytics.with(appContext).track(config.eventName)
        }

        // appsFlyer
        if (config.logToAppsFlyer) {
            // An empty AppsFlyer map is treated like no values, so emptyMap() and a one-entry map
            // produce different calls: the first passes null, the second passes the map.
            config.appsFlyerValues.takeIf { it.isNotEmpty() }?.let {
                AppsFlyerLib.getInstance().logEvent(appContext, config.eventName, it)
            } ?: AppsFlyerLib.getInstance().logEvent(appContext, config.eventName, null)
        }

        // Firebase
        if (config.logToFirebase) {
            // Firebase receives the config's Bundle unchanged; no empty check is made here.
            FirebaseAnalytics.getInstance(appContext).logEvent(
                config.eventName,
                config.firebaseValues
            )
        }

        // intercom
        if (config.logToIntercom) {
            // An empty Intercom map sends the bare event name instead of an event with no
            // metadata.
            config.intercomValues.takeIf { it.isNotEmpty() }?.let {
                Intercom.client().logEvent(config.eventName, it)
            } ?: Intercom.client().logEvent(config.eventName)
        }

        // mixpanel
        if (config.logToMixpanel && isMixPanelEnabled) {
            // A null Mixpanel JSONObject falls back to the name-only track call.
            config.mixpanelProperties?.let {
                mixpanelManager.track(config.eventName, it)
            } ?: mixpanelManager.track(config.eventName)
        }

        // clevertap
        if (config.logToIntercom) {
            if (isCleverTapTrackingEnabledUseCase.invoke()) {
                // CleverTap is fed from the Intercom value map with null entries dropped, or gets
                // only the event name when that map is empty.
                config.intercomValues.takeIf { it.isNotEmpty() }?.let {
                    cleverTapManager.track(
                        config.eventName,
                        it.filterValues { value -> value != null } as Map<String, Any>
                    )
                } ?: cleverTapManager.track(config.eventName)
            }
        }
    }

    /**
     * Takes the same routing as trackEvent for AppsFlyer, Firebase and Intercom. For Segment and
     * Mixpanel it updates the user profile instead of tracking an event: it identifies with traits
     * or sets user properties when they are present. Otherwise it falls back to registering only
     * the username.
     */
    private fun trackWithIdentity(config: AnalyticsEventConfig) {
        val isMixPanelEnabled = checkSwitchSegmentForMixpanelFlagUseCase()

        // segment
        if (config.logToSegment && isMixPanelEnabled.not()) {
            // The username may be null; with traits present, identify is still called with that
            // value.
            val userName = userManager.getUsername()
            config.segmentTraits?.let {
                Analytics.with(appContext).identify(userName, it, null)
            } ?: userName?.let {
                Analytics.with(appContext).identify(it)
            }
        }

        // appsFlyer
        if (config.logToAppsFlyer) {
            config.appsFlyerValues.takeIf { it.isNotEmpty() }?.let {
                AppsFlyerLib.getInstance().logEvent(appContext, config.eventName, it)
            } ?: AppsFlyerLib.getInstance().logEvent(appContext, config.eventName, null)
        }

        // Firebase
        if (config.logToFirebase) {
            FirebaseAnalytics.getInstance(appContext).logEvent(
                config.eventName,
                config.firebaseValues
            )
        }

        // intercom
        if (config.logToIntercom) {
            config.intercomValues.takeIf { it.isNotEmpty() }?.let {
                Intercom.client().logEvent(config.eventName, it)
            } ?: Intercom.client().logEvent(config.eventName)
        }

        // mixpanel
        if (config.logToMixpanel && isMixPanelEnabled) {
            // Mixpanel gets the properties as user properties; only when they are null does it set
            // the user id, and only if a username exists.
            val userId = userManager.getUsername()
            config.mixpanelProperties?.let {
                mixpanelManager.setUserProperties(it)
            } ?: userId?.let { mixpanelManager.setUserId(it) }
        }

        // clevertap
        if (config.logToIntercom) {
            if (isCleverTapTrackingEnabledUseCase.invoke()) {
                val userId = userManager.getUsername()
                // With non-empty Intercom values, CleverTap gets an event; otherwise it only
                // receives the user id when one is known.
                config.intercomValues.takeIf { it.isNotEmpty() }?.let {
                    cleverTapManager.track(
                        config.eventName,
                        it.filterValues { value -> value != null } as Map<String, Any>
                    )
                } ?: userId?.let { cleverTapManager.setUserId(it) }
            }
        }
    }

    /**
     * Pushes the stored username as the user id to every SDK. TextUtils.isEmpty returns true for
     * null, so the early return covers both null and empty names.
     */
    fun setUserId() {
        val userId = userManager.getUsername()
        if (TextUtils.isEmpty(userId)) return

        FirebaseAnalytics.getInstance(appContext).setUserId(userId)
        AppsFlyerLib.getInstance().setCustomerUserId(userId)
        Intercom.client().updateUser(
            UserAttributes.Builder()
                .withUserId(userId)
                .build()
        )

        if (checkSwitchSegmentForMixpanelFlagUseCase().not()) {
            // The non-null assertion cannot throw here because the isEmpty check above already
            // returned for a null username.
            Analytics.with(appContext).identify(userId!!)
        } else {
            mixpanelManager.setUserId(userId!!)
        }

        if (isCleverTapTrackingEnabledUseCase.invoke()) {
            cleverTapManager.setUserId(userId)
        }
    }

    fun trackOpen() {
        // Starts the AppsFlyer SDK for the application context with the given key.
        AppsFlyerLib.getInstance().start(appContext, "YOUR_APPSFLYER_DEV_KEY")
    }

    /**
     * Sends an in_app_purchase event with Firebase logging turned off, then the first-purchase
     * pair when isFirstPurchase is true. The AppsFlyer and Intercom maps may hold a null amount or
     * currency, while Segment and Mixpanel fall back to 0.0 for a missing amount.
     */
    fun trackSuccessfulInAppPurchase(
        purchasePackModel: PurchasePackModel,
        isFirstPurchase: Boolean,
    ) {
        // AppsFlyer
        val appsFlyerValues = hashMapOf(
            AFInAppEventParameterName.REVENUE to purchasePackModel.amount,
            AFInAppEventParameterName.CURRENCY to purchasePackModel.currencySymbol?.uppercase(Locale.getDefault()),
        )

        // Segment
        val segmentProperties = Properties()
            .putCurrency(purchasePackModel.currencySymbol?.uppercase(Locale.getDefault()))
            .putRevenue(purchasePackModel.amount ?: 0.0)

        // Mixpanel
        val mixpanelProperties = JSONObject().apply {
            // A null currency symbol leaves the currency key out of the Mixpanel object, because
            // putting null removes the key.
            put("currency", purchasePackModel.currencySymbol?.uppercase(Locale.getDefault()))
            put("revenue", (purchasePackModel.amount ?: 0.0))
        }

        // Intercom
        val intercomValues = mapOf(
            "revenue" to purchasePackModel.amount,
            "currency" to purchasePackModel.currencySymbol?.uppercase()
        )

        // trackEvent
        trackEvent(
            AnalyticsEventConfig(
                eventName = "in_app_purchase",
                logToFirebase = false,
                appsFlyerValues = appsFlyerValues,
                segmentProperties = segmentProperties,
                mixpanelProperties = mixpanelProperties,
                intercomValues = intercomValues
            )
        )

        if (isFirstPurchase) {
            // The "IAP" affiliation distinguishes this path from card transactions, which call the
            // same helper with a different string.
            trackFirstPurchase(purchasePackModel, "IAP")
        }
    }

    /**
     * Sends the purchase reference under "reference" to every SDK except AppsFlyer, which takes it
     * under "af_param_1". A null reference stays as a null entry in the Bundle and maps but is
     * absent from the Mixpanel object.
     */
    fun trackCancelledInAppPurchase(reference: String?) {
        val firebaseValues = bundleOf(
            "reference" to reference
        )
        val intercomValues = mapOf(
            "reference" to reference
        )
        val appsFlyerValues = mapOf(
            "af_param_1" to reference
        )
        val segmentProperties = Properties()
            .putValue("reference", reference)
        val mixPanelProperties = JSONObject().apply {
            put("reference", reference)
        }

        trackEvent(
            AnalyticsEventConfig(
                eventName = "in_app_purchase_cancelled",
                appsFlyerValues = appsFlyerValues,
                firebaseValues = firebaseValues,
                segmentProperties = segmentProperties,
                mixpanelProperties = mixPanelProperties,
                intercomValues = intercomValues
            )
        )
    }

    /**
     * Builds exactly the same payload shape as the cancelled case; only the event name differs, so
     * downstream reports can split cancellations from failures.
     */
    fun trackInAppPurchaseError(reference: String?) {
        val firebaseValues = bundleOf(
            "reference" to reference
        )
        val intercomValues = mapOf(
            "reference" to reference
        )
        val appsFlyerValues = mapOf(
            "af_param_1" to reference
        )
        val segmentProperties = Properties()
            .putValue("reference", reference)
        val mixPanelProperties = JSONObject().apply {
            put("reference", reference)
        }

        trackEvent(
            AnalyticsEventConfig(
                eventName = "in_app_purchase_error",
                appsFlyerValues = appsFlyerValues,
                firebaseValues = firebaseValues,
                segmentProperties = segmentProperties,
                mixpanelProperties = mixPanelProperties,
                intercomValues = intercomValues
            )
        )
    }

    /**
     * The stored username, or an empty string when none is stored, is passed to each payload
     * builder so every SDK records the same user id on the call event.
     */
    fun trackPhoneCallSuccessful(config: AnalyticsCallEventConfig) {
        val appsFlyer =
            AnalyticsEventUtils.createAppsFlyerValuesForPhoneCall(config, preferences.username ?: "")
        val firebase =
            AnalyticsEventUtils.createFirebaseValuesForPhoneCall(config, preferences.username ?: "")
        val segmentProperties =
            AnalyticsEventUtils.createSegmentPropertiesForPhoneCall(config, preferences.username ?: "")
        val mixPanelProperties =
            AnalyticsEventUtils.createMixpanelPropertiesForPhoneCall(config, preferences.username ?: "")
        val intercomValues =
            AnalyticsEventUtils.createIntercomValuesForPhoneCall(config, preferences.username ?: "")

        trackEvent(
            AnalyticsEventConfig(
                eventName = "call_successful",
                appsFlyerValues = appsFlyer,
                firebaseValues = firebase,
                segmentProperties = segmentProperties,
                mixpanelProperties = mixPanelProperties,
                intercomValues = intercomValues
            )
        )
    }

    /**
     * Reports a failed call with the SIP id, dialled number, error code, error message and user
     * id. It adds call_country only when the phone-number helper resolved a country for the
     * dialled number.
     */
    fun trackPhoneCallUnsuccessful(
        sipCallId: String?,
        calleeTelNumber: String,
        errorCode: String,
        errorMessage: String
    ) {
        // User ID
        val username = preferences.username ?: ""

        // country
        val detectedCountry = libPhoneNumberManager.getCountryCodeForPhoneNumber(calleeTelNumber)

        // params
        val appsFlyerParams = hashMapOf<String, Any?>(
            "sip_call_id" to sipCallId,
            "called_number" to calleeTelNumber,
            "error_code" to errorCode,
            "error_message" to errorMessage,
            "user_id" to username,
        ).apply {
            if (detectedCountry != null) {
                put("call_country", detectedCountry)
            }
        }
        // putString accepts null, so a null sipCallId is kept in the Bundle as a null value.
        val firebaseParams = Bundle().apply {
            putString("sip_call_id", sipCallId)
            putString("called_number", calleeTelNumber)
            putString("error_code", errorCode)
            putString("error_message", errorMessage)
            putString("user_id", username)
            if (detectedCountry != null) {
                putString("call_country", detectedCountry)
            }
        }
        val segmentProperties = Properties()
            .putValue("sip_call_id", sipCallId)
            .putValue("called_number", calleeTelNumber)
            .putValue("error_code", errorCode)
            .putValue("error_message", errorMessage)
            .apply {
                if (detectedCountry != null) {
                    putValue("call_country", detectedCountry)
                }
            }
            .putValue("user_id", username)
        // Built as a mutable map so the optional country can be added, then copied with toMap into
        // a read-only map before it is passed on.
        val intercomParams = mutableMapOf<String, Any?>(
            "sip_call_id" to sipCallId,
            "called_number" to calleeTelNumber,
            "error_code" to errorCode,
            "error_message" to errorMessage,
            "user_id" to username,
        ).apply {
            if (detectedCountry != null) {
                put("call_country", detectedCountry)
            }
        }.toMap()
        // JSONObject.put returns the same object, which allows chaining; a null sipCallId leaves
        // that key out.
        val mixPanelProperties = JSONObject()
            .put("sip_call_id", sipCallId)
            .put("called_number", calleeTelNumber)
            .put("error_code", errorCode)
            .put("error_message", errorMessage)
            .apply {
                if (detectedCountry != null) {
                    put("call_country", detectedCountry)
                }
            }
            .put("user_id", username)

        trackEvent(
            AnalyticsEventConfig(
                eventName = "call_unsuccessful",
                appsFlyerValues = appsFlyerParams,
                firebaseValues = firebaseParams,
                segmentProperties = segmentProperties,
                mixpanelProperties = mixPanelProperties,
                intercomValues = intercomParams
            )
        )
    }

    /**
     * Reports a completed card transaction: price defaults to 0.0 and currency to an empty string.
     * The bonus and promo-code keys are added to every payload only when those values are
     * non-null. It then sends the first-purchase pair when isFirstPurchase is true.
     */
    fun trackSuccessfulTransaction(
        purchasePackModel: PurchasePackModel,
        isFirstPurchase: Boolean,
        promoCode: String?
    ) {
        val bonusPercentage = purchasePackModel.bonusPercentage
        val bonusCredits = purchasePackModel.bonusCredits
        val price = purchasePackModel.amount ?: 0.0
        val currency = purchasePackModel.currencySymbol?.uppercase(Locale.getDefault()) ?: ""

        // Despite the name, this map is used only as the AppsFlyer values; Intercom gets the
        // separate map below.
        val afValuesForAFAndIntercom = mutableMapOf<String, Any?>(
            AFInAppEventParameterName.REVENUE to price,
            "af_param_1" to purchasePackModel.reference,
            AFInAppEventParameterName.CURRENCY to currency
        )

        // Intercom keys reuse the Firebase parameter constants, so Intercom and Firebase share key
        // names for value, item name and currency.
        val intercomAdditionalParams = mutableMapOf<String, Any?>(
            Param.VALUE to price,
            Param.ITEM_NAME to purchasePackModel.reference,
            Param.CURRENCY to currency
        )

        // Example: bonusPercentage 10, bonusCredits null and promoCode "SPRING" add
        // bonus_percentage and promocode to both maps and leave bonus_credits out.
        bonusPercentage?.let {
            afValuesForAFAndIntercom["bonus_percentage"] = it
            intercomAdditionalParams["bonus_percentage"] = it
        }

        bonusCredits?.let {
            afValuesForAFAndIntercom["bonus_credits"] = it
            intercomAdditionalParams["bonus_credits"] = it
        }

        promoCode?.let {
            afValuesForAFAndIntercom["promocode"] = it
            intercomAdditionalParams["promocode"] = it
        }

        val firebaseAnalyticsParams = Bundle().apply {
            putString(Param.CURRENCY, currency)
            putString(Param.ITEM_NAME, purchasePackModel.reference)
            // The same price is written under both VALUE and PRICE.
            putDouble(Param.VALUE, price)
            putDouble(Param.PRICE, price)
            // The Bundle calls show bonusPercentage is an Int and bonusCredits a Double; changing
            // either model type means changing these put calls.
            bonusPercentage?.let { putInt("bonus_percentage", it) }
            bonusCredits?.let { putDouble("bonus_credits", it) }
            promoCode?.let { putString("promocode", promoCode) }
        }

        // Segment's typed helpers put the currency, price and product id under Segment's standard
        // property keys.
        val segmentProperties = Properties()
            .putCurrency(currency)
            .putPrice(price)
            .putProductId(purchasePackModel.reference)
        bonusPercentage?.let { segmentProperties.put("bonus_percentage", it) }
        bonusCredits?.let { segmentProperties.put("bonus_credits", it) }
        promoCode?.let { segmentProperties.put("promocode", it) }

        val mixpanelProperties = JSONObject().apply {
            put(Param.CURRENCY, currency)
            put(Param.ITEM_NAME, price)
            put("id", purchasePackModel.reference)
            bonusPercentage?.let { put("bonus_percentage", it) }
            bonusCredits?.let { put("bonus_credits", it) }
            promoCode?.let { put("promocode", it) }
        }

        trackEvent(
            config = AnalyticsEventConfig(
                eventName = "purchase",
                appsFlyerValues = afValuesForAFAndIntercom,
                firebaseValues = firebaseAnalyticsParams,
                intercomValues = intercomAdditionalParams,
                segmentProperties = segmentProperties,
                mixpanelProperties = mixpanelProperties
            )
        )

        if (isFirstPurchase) {
            trackFirstPurchase(purchasePackModel, "Adyen")
        }
    }

    /**
     * Reports a failed transaction using only the pack reference, stored under "id" for Intercom
     * and Mixpanel, "af_param_1" for AppsFlyer, ITEM_NAME for Firebase and the product id for
     * Segment.
     */
    fun trackUnsuccessfulTransaction(purchasePackModel: PurchasePackModel) {
        val reference =
            mapOf("id" to purchasePackModel.reference)
        val segmentProperties =
            Properties().putProductId(purchasePackModel.reference)
        val afValues: MutableMap<String, Any?> =
            hashMapOf(
                "af_param_1" to purchasePackModel.reference
            )
        val firebaseValues = Bundle().apply {
            putString(Param.ITEM_NAME, purchasePackModel.reference)
        }
        val mixpanelProperties = JSONObject().apply {
            put("id", purchasePackModel.reference)
        }
        trackEvent(
            config = AnalyticsEventConfig(
                eventName = "adyen_transaction_error",
                intercomValues = reference,
                appsFlyerValues = afValues,
                firebaseValues = firebaseValues,
                segmentProperties = segmentProperties,
                mixpanelProperties = mixpanelProperties
            )
        )
    }

    fun trackRedeemedVoucher(
        params: String?
    ) {
        // The raw parameter string, which may be null, is parsed once and the result feeds both
        // the choice of event name and every payload.
        val redemptionParams = AnalyticsEventUtils.parseVoucherRedemptionParams(params)

        val eventName = AnalyticsEventUtils.determineVoucherRedemptionEventName(redemptionParams)

        val appsFlyerValues = AnalyticsEventUtils.createAppsFlyerValuesForVoucherRedemption(redemptionParams)
        val firebaseValues = AnalyticsEventUtils.createFirebaseValuesForVoucherRedemption(redemptionParams)
        val segmentValues = AnalyticsEventUtils.createSegmentPropertiesForVoucherRedemption(redemptionParams)
        val mixpanelValues = AnalyticsEventUtils.createMixpanelPropertiesForVoucherRedemption(redemptionParams)
        val intercomValues = AnalyticsEventUtils.createIntercomValuesForVoucherRedemption(redemptionParams)

        trackEvent(
            config = AnalyticsEventConfig(
                eventName = eventName,
                appsFlyerValues = appsFlyerValues,
                firebaseValues = firebaseValues,
                segmentProperties = segmentValues,
                mixpanelProperties = mixpanelValues,
                intercomValues = intercomValues,
            )
        )

        // A first redemption is sent three times: first_voucher_redeemed, then voucher_redeemed
        // and first_voucher_redeemed_du with identical payloads. Later redemptions send only the
        // event name the helper chose.
        if (eventName == "first_voucher_redeemed") {
            trackEvent(
                config = AnalyticsEventConfig(
                    eventName = "voucher_redeemed",
                    appsFlyerValues = appsFlyerValues,
                    firebaseValues = firebaseValues,
                    segmentProperties = segmentValues,
                    mixpanelProperties = mixpanelValues,
                    intercomValues = intercomValues.toMap()
                )
            )
            trackEvent(
                config = AnalyticsEventConfig(
                    eventName = "first_voucher_redeemed_du",
                    appsFlyerValues = appsFlyerValues,
                    firebaseValues = firebaseValues,
                    segmentProperties = segmentValues,
                    mixpanelProperties = mixpanelValues,
                    intercomValues = intercomValues.toMap()
                )
            )
        }
    }

    /**
     * Forwards an event coming from a JavaScript bridge. Firebase and Intercom get each value
     * converted with toString, while Segment and Mixpanel keep the original types; for example
     * {"count" to 3} reaches Firebase as "3" and Mixpanel as the number 3. A null map becomes
     * empty payloads, and trackEvent turns the empty AppsFlyer map into a name-only call.
     */
    fun trackJsMethodEvent(name: String, params: Map<String, Any>?) {
        val firebaseParams = Bundle()
        val segmentProperties = Properties()
        val mixpanelProperties = JSONObject()
        val intercomParams = params?.map { it.key to it.value.toString() }?.toMap()

        if (params != null) {
            for ((key, value) in params) {
                firebaseParams.putString(key, value.toString())
                segmentProperties.put(key, value)
                mixpanelProperties.put(key, value)
            }
        }

        trackEvent(
            config = AnalyticsEventConfig(
                eventName = name,
                appsFlyerValues = params ?: emptyMap(),
                firebaseValues = firebaseParams,
                segmentProperties = segmentProperties,
                mixpanelProperties = mixpanelProperties,
                intercomValues = intercomParams ?: emptyMap()
            )
        )
    }

    /**
     * Reports the version change, then stores the new version. The stored value is read into
     * old_version before setCurrentVersion runs; moving that write earlier would make old_version
     * equal new_version.
     */
    fun trackAppUpdateEvent() {
        // versionName can be null, so orEmpty keeps the value a non-null String for the Bundle and
        // maps.
        val appVersion = appContext.packageManager
            .getPackageInfo(appContext.packageName, 0).versionName.orEmpty()

        val appsFlyerParams = mapOf(
            "new_version" to appVersion,
            "old_version" to preferences.getCurrentVersion()
        )
        val bundleParams = Bundle()
        val properties = Properties()
        val jsonObject = JSONObject()
        // Copies each pair into the Bundle, the Segment properties and the Mixpanel object; the
        // list that map returns is not used.
        appsFlyerParams.map { param ->
            bundleParams.putString(param.key, param.value)
            properties.put(param.key, param.value)
            jsonObject.put(param.key, param.value)
        }
        trackEvent(
            AnalyticsEventConfig(
                eventName = "app_version_updated",
                appsFlyerValues = appsFlyerParams,
                firebaseValues = bundleParams,
                segmentProperties = properties,
                mixpanelProperties = jsonObject,
                intercomValues = appsFlyerParams.toMap()
            )
        )

        // Saving the current version makes the next call report this version as old_version.
        preferences.setCurrentVersion(appVersion)
    }

    /**
     * Compares the cost shown in the app with the store's cost. It adds a fixed platform value and
     * the user's stored currency, then copies the same pairs into every SDK payload.
     */
    fun trackCurrencyMismatchEvent(
        storeCurrency: String,
        storeCost: String,
        talk360Cost: String
    ) {
        val eventParams = mapOf(
            "platform" to "android",
            "talk360_currency" to preferences.getUserCurrency(),
            "talk360_cost" to talk360Cost,
            "store_currency" to storeCurrency,
            "store_cost" to storeCost
        )
        val bundleParams = Bundle()
        val properties = Properties()
        val jsonObject = JSONObject()
        eventParams.map { param ->
            bundleParams.putString(param.key, param.value)
            properties.put(param.key, param.value)
            jsonObject.put(param.key, param.value)
        }
        trackEvent(
            AnalyticsEventConfig(
                eventName = "currency_mismatch",
                appsFlyerValues = eventParams,
                firebaseValues = bundleParams,
                segmentProperties = properties,
                mixpanelProperties = jsonObject,
                intercomValues = eventParams.toMap()
            )
        )
    }

    /**
     * Only Intercom logging stays on here: Segment, AppsFlyer, Firebase and Mixpanel are switched
     * off. The status is sent as its enum constant name.
     */
    fun trackInAppPurchaseUpdate(reference: String, status: InAppPurchaseHistoryStatus) {
        val intercomValues = hashMapOf<String, Any?>(
            "reference" to reference,
            "status" to status.name
        ).toMap()
        trackEvent(
            AnalyticsEventConfig(
                eventName = "in_app_purchase_update",
                logToSegment = false,
                logToAppsFlyer = false,
                logToFirebase = false,
                logToMixpanel = false,
                intercomValues = intercomValues
            )
        )
    }

    /**
     * Collects six permission checks, the three consent choices and the smart-call setting, and
     * sends them through trackWithIdentity. As a result Segment receives them as identify traits
     * and Mixpanel as user properties, while the other SDKs log a permissions_state event.
     */
    fun trackPermissionsState() {
        val callPermissionsResult = permissionsProvider.hasCallPermissions()
        val contactPermissionsResult = permissionsProvider.hasContactPermissions()
        val pushPermissionsResult = permissionsProvider.hasPushPermissions()
        val callHistoryPermissionsResult = permissionsProvider.hasCallHistoryPermissions()
        val microphonePermissionResult = permissionsProvider.hasMicrophonePermission()
        val bluetoothPermissionResult = permissionsProvider.hasBluetoothPermission()
        val consentPreferences = getUserConsentPreferencesUseCase()
        // Missing consent preferences count as necessary=true, analytics=false and
        // marketing=false, so a user with no stored choice is reported as having declined
        // analytics and marketing.
        val necessaryPreferences = consentPreferences?.necessary ?: true
        val analyticsPreferences = consentPreferences?.analytics ?: false
        val marketingPreferences = consentPreferences?.marketing ?: false
        val internationalSmartCallEnabled = preferences.isInternationalSmartCallEnabled()
        val appsFlyerParams = hashMapOf<String, Any>(
            "push_permissions" to pushPermissionsResult,
            "call_permissions" to callPermissionsResult,
            "contacts_permissions" to contactPermissionsResult,
            "call_history_permissions" to callHistoryPermissionsResult,
            "necessary_permissions" to necessaryPreferences,
            "analytics_permissions" to analyticsPreferences,
            "marketing_permissions" to marketingPreferences,
            "microphone_permissions" to microphonePermissionResult,
            "bluetooth_permissions" to bluetoothPermissionResult,
            "call_settings_international_smart_call" to internationalSmartCallEnabled
        )
        val firebaseParams = Bundle().apply {
            putBoolean("push_permissions", pushPermissionsResult)
            putBoolean("call_permissions", callPermissionsResult)
            putBoolean("contacts_permissions", contactPermissionsResult)
            putBoolean("call_history_permissions", callHistoryPermissionsResult)
            putBoolean("necessary_permissions", necessaryPreferences)
            putBoolean("analytics_permissions", analyticsPreferences)
            putBoolean("marketing_permissions", marketingPreferences)
            putBoolean("microphone_permissions", microphonePermissionResult)
            putBoolean("bluetooth_permissions", bluetoothPermissionResult)
            putBoolean("call_settings_international_smart_call", internationalSmartCallEnabled)
        }
        val segmentProps = Traits().apply {
            put("push_permissions", pushPermissionsResult)
            put("call_permissions", callPermissionsResult)
            put("contacts_permissions", contactPermissionsResult)
            put("call_history_permissions", callHistoryPermissionsResult)
            put("necessary_permissions", necessaryPreferences)
            put("analytics_permissions", analyticsPreferences)
            put("marketing_permissions", marketingPreferences)
            put("microphone_permissions", microphonePermissionResult)
            put("bluetooth_permissions", bluetoothPermissionResult)
            put("call_settings_international_smart_call", internationalSmartCallEnabled)
            // The device store currency is added only to the Segment traits and Mixpanel
            // properties, and only when it is neither null nor empty.
            val currency = preferences.getDeviceStoreCurrency()
            if (currency.isNullOrEmpty().not()) {
                put("device_store_currency", preferences.getDeviceStoreCurrency())
            }
        }
        val mixPanelProps = JSONObject().apply {
            put("push_permissions", pushPermissionsResult)
            put("call_permissions", callPermissionsResult)
            put("contacts_permissions", contactPermissionsResult)
            put("call_history_permissions", callHistoryPermissionsResult)
            put("necessary_permissions", necessaryPreferences)
            put("analytics_permissions", analyticsPreferences)
            put("marketing_permissions", marketingPreferences)
            put("microphone_permissions", microphonePermissionResult)
            put("bluetooth_permissions", bluetoothPermissionResult)
            put("call_settings_international_smart_call", internationalSmartCallEnabled)
            val currency = preferences.getDeviceStoreCurrency()
            if (currency.isNullOrEmpty().not()) {
                put("device_store_currency", preferences.getDeviceStoreCurrency())
            }
        }
        val intercomProps = mapOf(
            "push_permissions" to pushPermissionsResult,
            "call_permissions" to callPermissionsResult,
            "contacts_permissions" to contactPermissionsResult,
            "call_history_permissions" to callHistoryPermissionsResult,
            "necessary_permissions" to necessaryPreferences,
            "analytics_permissions" to analyticsPreferences,
            "marketing_permissions" to marketingPreferences,
            "microphone_permissions" to microphonePermissionResult,
            "bluetooth_permissions" to bluetoothPermissionResult,
            "call_settings_international_smart_call" to internationalSmartCallEnabled
        )

        //fire PERMISSIONS_STATE event
        trackWithIdentity(
            AnalyticsEventConfig(
                eventName = "permissions_state",
                segmentTraits = segmentProps,
                mixpanelProperties = mixPanelProps,
                intercomValues = intercomProps.toMap(),
                appsFlyerValues = appsFlyerParams,
                firebaseValues = firebaseParams
            )
        )
    }

    /**
     * Records the preferred destination as profile data through trackWithIdentity. A null single
     * country is left out of the AppsFlyer map, stored as null in the Bundle and Traits, and
     * dropped from the Mixpanel object by JSONObject.
     */
    fun trackPreferredCallCountries(
        preferredCalledCountry: String?,
        preferredCalledCountriesList: List<String>
    ) {
        val appsFlyerParams = hashMapOf<String, Any?>().apply {
            if (preferredCalledCountry != null) {
                put("preferred_called_country", preferredCalledCountry)
            }
            put("preferred_called_countries_list", preferredCalledCountriesList)
        }
        val firebaseParams = Bundle().apply {
            putString("preferred_called_country", preferredCalledCountry)
            // putStringArrayList requires an ArrayList, so the list is copied into one.
            putStringArrayList(
                "preferred_called_countries_list",
                ArrayList(preferredCalledCountriesList)
            )
        }
        val segmentProperties = Traits().apply {
            put("preferred_called_country", preferredCalledCountry)
            put("preferred_called_countries_list", preferredCalledCountriesList)
        }
        val mixpanelProperties = JSONObject().apply {
            put("preferred_called_country", preferredCalledCountry)
            put("preferred_called_countries_list", preferredCalledCountriesList)
        }
        val intercomValues = mutableMapOf<String, Any?>(
            "preferred_called_country" to preferredCalledCountry,
            "preferred_called_countries_list" to preferredCalledCountriesList
        ).toMap()

        trackWithIdentity(
            AnalyticsEventConfig(
                eventName = "user_preferred_destination",
                segmentTraits = segmentProperties,
                mixpanelProperties = mixpanelProperties,
                intercomValues = intercomValues,
                appsFlyerValues = appsFlyerParams,
                firebaseValues = firebaseParams
            )
        )
    }

    /**
     * The parameter named preferences shadows the injected Preferences field within this method.
     * Only the marketing and analytics flags are applied.
     */
    fun setUserConsentModePreferences(preferences: ConsentPreferences) {
        setFirebaseConsent(preferences.marketing, preferences.analytics)
        setAppsFlyerConsentModePreferences(preferences.marketing)
    }

    /**
     * Does nothing unless both the username and the country are non-empty. Intercom always gets
     * the custom attribute; after that either Segment identify or Mixpanel user properties receive
     * it. CleverTap is updated only on the Mixpanel branch and only when its flag allows.
     */
    fun setMostCalledCountry(mostCalledCountry: String?) {
        val userName = userManager.getUsername()
        if (userName.isNullOrEmpty()) return
        if (mostCalledCountry.isNullOrEmpty()) return
        Intercom.client().updateUser(
            UserAttributes.Builder().withCustomAttribute(
                "most_called_device_international_country",
                mostCalledCountry
            )
                .withUserId(userName)
                .build()
        )

        val isMixPanelEnabled = checkSwitchSegmentForMixpanelFlagUseCase()
        if (isMixPanelEnabled.not()) {
            val traits = Traits().apply {
                putValue("most_called_device_international_country", mostCalledCountry)
            }
            Analytics.with(appContext).identify(userName, traits, null)
        } else {
            val mixPanelProps = JSONObject().apply {
                put("most_called_device_international_country", mostCalledCountry)
            }
            val cleverTapProps = mapOf(
                "most_called_device_international_country" to mostCalledCountry
            )
            mixpanelManager.setUserProperties(mixPanelProps)

            if (isCleverTapTrackingEnabledUseCase.invoke()) {
                cleverTapManager.setUserProperties(cleverTapProps)
            }
        }
    }

    /**
     * Joins the supported languages with ", ", so ["en", "fr"] becomes "en, fr" and an empty list
     * becomes an empty string. The values are stored as profile traits or properties, with no
     * event sent. Unlike setMostCalledCountry, Intercom is not updated here.
     */
    fun setDeviceLanguages(
        deviceDefaultLanguage: String,
        deviceSupportedLanguages: List<String>
    ) {
        val userName = userManager.getUsername()
        if (userName.isNullOrEmpty()) return
        val commaSeparatedLangs = deviceSupportedLanguages.joinToString(", ")

        val isMixPanelEnabled = checkSwitchSegmentForMixpanelFlagUseCase()
        if (isMixPanelEnabled.not()) {
            val traits = Traits().apply {
                putValue("device_language_default", deviceDefaultLanguage)
                putValue("device_language_fallback", commaSeparatedLangs)
            }
            Analytics.with(appContext).identify(userName, traits, null)
        } else {
            val mixPanelProps = JSONObject().apply {
                put("device_language_default", deviceDefaultLanguage)
                put("device_language_fallback", commaSeparatedLangs)
            }
            val cleverTapProps = mapOf(
                "device_language_default" to deviceDefaultLanguage,
                "device_language_fallback" to commaSeparatedLangs
            )

            mixpanelManager.setUserProperties(mixPanelProps)
            if (isCleverTapTrackingEnabledUseCase.invoke()) {
                cleverTapManager.setUserProperties(cleverTapProps)
            }
        }
    }

    /**
     * Sends the favourite type's string value to every SDK except Intercom, which is switched off
     * for this event.
     */
    fun trackUserFavouritesTypeEvent(type: UserFavoriteType) {
        val favouritesType = type.value

        val mixPanelProperties = JSONObject().apply {
            put("favourites_type", favouritesType)
        }
        val segmentProperties = Properties().apply {
            putValue("favourites_type", favouritesType)
        }
        val appsFlyerValues =
            mapOf("favourites_type" to favouritesType)
        val firebaseProps = Bundle().apply {
            putString("favourites_type", favouritesType)
        }

        trackEvent(
            AnalyticsEventConfig(
                eventName = "user_favourites_type",
                logToIntercom = false,
                mixpanelProperties = mixPanelProperties,
                segmentProperties = segmentProperties,
                appsFlyerValues = appsFlyerValues,
                firebaseValues = firebaseProps
            )
        )
    }

    /**
     * Firebase gets the count as a string, for example "5", while Mixpanel, Segment and AppsFlyer
     * keep it as a number.
     */
    fun trackSyncedFavoritesCount(favoritesCount: Int) {
        val mixPanelProperties = JSONObject().apply {
            put("favourites_count", favoritesCount)
        }
        val segmentProperties = Properties().apply {
            putValue("favourites_count", favoritesCount)
        }
        val appsFlyerValues =
            mapOf("favourites_count" to favoritesCount)
        val firebaseProps = Bundle().apply {
            putString(
                "favourites_count",
                favoritesCount.toString()
            )
        }

        trackEvent(
            AnalyticsEventConfig(
                eventName = "user_favourites_count",
                logToIntercom = false,
                mixpanelProperties = mixPanelProperties,
                segmentProperties = segmentProperties,
                appsFlyerValues = appsFlyerValues,
                firebaseValues = firebaseProps
            )
        )
    }

    /**
     * Sends only the event name carried by the call type, with no properties and with Intercom
     * logging off.
     */
    fun trackStartCallEvent(type: StartCallEventType) {
        trackEvent(
            AnalyticsEventConfig(
                eventName = type.eventName,
                logToIntercom = false
            )
        )
    }
}
