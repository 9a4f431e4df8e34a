/*
 * Sends app analytics to CleverTap. setup chooses the SDK log level from the build variant, and
 * setUserId creates the CleverTap instance and logs the user in. logEvent then sends each event
 * either as a profile update or as a named event. The instance lives in a nullable field that only
 * setUserId fills, so every push before a non-empty user ID arrives is a safe call on null and is
 * dropped. mapEventToCleverTap turns each event subtype into a name and parameter map, renaming
 * purchase fields and filtering empty or NaN voucher values.
 */
package com.norvoza.shared.domain.analytics

import android.app.Application
import android.text.TextUtils
import com.clevertap.android.sdk.CleverTapAPI
import com.clevertap.android.sdk.CleverTapInstanceConfig
import com.norvoza.shared.analytics.AnalyticsEvent
import com.norvoza.shared.analytics.AnalyticsEventType
import com.norvoza.shared.analytics.AnalyticsProviderInterface
import com.norvoza.shared.analytics.AnalyticsProviderType
import com.norvoza.shared.data.provider.BuildVariant
import io.intercom.android.sdk.UserAttributes
import java.util.Locale

/**
 * accountId and token feed CleverTapInstanceConfig.createInstance, and deviceId is passed as the
 * second argument of onUserLogin.
 */
class CleverTapAnalyticsProvider(
    val context: Application,
    private val buildVariant: BuildVariant,
    private val deviceId: String,
    private val accountId: String,
    private val token: String,
) : AnalyticsProviderInterface {

    override val providerType = AnalyticsProviderType.CLEVERTAP
    /**
     * Stays null until setUserId gets a non-empty ID, and is replaced by a fresh
     * instanceWithConfig result on each such call.
     */
    private var cleverTapAPI: CleverTapAPI? = null

    override fun start() {
        super.start()
    }

    override fun logout() {
        super.logout()
    }

    override fun setUserId(userId: String) {
        // An empty ID returns without touching the field, so any earlier instance and login stay
        // in effect.
        if (!TextUtils.isEmpty(userId)) {
            val config =
                CleverTapInstanceConfig.createInstance(context, accountId, token)
            cleverTapAPI = CleverTapAPI.instanceWithConfig(context, config)
            // The user ID goes under the "Identity" profile key. The constructor's deviceId is the
            // second argument.
            cleverTapAPI?.onUserLogin(mapOf("Identity" to userId), deviceId)
        }
    }

    override fun logEvent(event: AnalyticsEvent) {
        // UserProperty events become a profile update carrying their raw parameters. Every other
        // type is renamed and filtered by mapEventToCleverTap before pushEvent.
        if (event.eventType == AnalyticsEventType.UserProperty) {
            val finalParams: MutableMap<String, Any?> = mutableMapOf()
            finalParams.putAll(event.parameters)

            val builder = UserAttributes.Builder()
            for ((key, value) in finalParams) {
                builder.withCustomAttribute(key, value)
            }
            event.userIdentifier?.let { builder.withUserId(it) }
            // pushProfile receives finalParams, the plain copy of the event's parameters.
            cleverTapAPI?.pushProfile(finalParams)
        } else {
            val (eventName, eventParams) = mapEventToCleverTap(event)
            cleverTapAPI?.pushEvent(eventName, eventParams)
        }
    }

    /**
     * Returns the CleverTap event name and its parameters. The name is event.eventName for every
     * branch except ScreenViewed, which returns early with screenName. For example, a ScreenViewed
     * with screenName "Home" is pushed as an event called "Home".
     */
    private fun mapEventToCleverTap(event: AnalyticsEvent): Pair<String, Map<String, Any?>> {
        val finalParams: MutableMap<String, Any?> = mutableMapOf()
        when (event) {
            is AnalyticsEvent.FirstVoucherRedeemed -> {
                // Voucher code, provider and currency are added only when non-null and non-empty,
                // so such keys are simply absent rather than blank.
                if (!event.voucherCode.isNullOrEmpty()) {
                    finalParams["voucher_code"] = event.voucherCode
                }
                if (!event.voucherProvider.isNullOrEmpty()) {
                    finalParams["voucher_provider"] = event.voucherProvider
                }
                if (!event.currency.isNullOrEmpty()) {
                    // The currency is upper-cased with Locale.ROOT, so "eur" becomes "EUR".
                    finalParams["currency"] = event.currency?.uppercase(Locale.ROOT)
                }
                // Revenue is kept unless it is null or NaN. A revenue of 0 is still sent as
                // "value", while Double.NaN is dropped.
                if (event.revenue != null && !event.revenue.toDouble().isNaN()) {
                    finalParams["value"] = event.revenue
                }
            }
            is AnalyticsEvent.FirstVoucherRedeemedDu -> {
                // Uses the same filtering as FirstVoucherRedeemed, under the same keys.
                if (!event.voucherCode.isNullOrEmpty()) {
                    finalParams["voucher_code"] = event.voucherCode
                }
                if (!event.voucherProvider.isNullOrEmpty()) {
                    finalParams["voucher_provider"] = event.voucherProvider
                }
                if (!event.currency.isNullOrEmpty()) {
                    finalParams["currency"] = event.currency?.uppercase(Locale.ROOT)
                }
                if (event.revenue != null && !event.revenue!!.toDouble().isNaN()) {
                    finalParams["value"] = event.revenue
                }
            }
            is AnalyticsEvent.FirstPurchase -> {
                // These four keys are always written. The bonus and promo keys below appear only
                // when their fields are non-null.
                finalParams["value"] = event.amount
                finalParams["id"] = event.reference
                finalParams["currency"] = event.currencySymbol
                finalParams["affiliation"] = event.affiliation
                if (event.bonusPercentage != null) {
                    finalParams["bonus_percentage"] = event.bonusPercentage.toInt()
                }
                if (event.bonusCredits != null) {
                    finalParams["bonus_credits"] = event.bonusCredits.toDouble()
                }
                if (event.promoCode != null) {
                    finalParams["promocode"] = event.promoCode
                }
            }
            is AnalyticsEvent.Purchase -> {
                // Unlike FirstPurchase, the reference is sent as "item_name" rather than "id", and
                // there is no "affiliation" key.
                finalParams["item_name"] = event.reference
                finalParams["value"] = event.amount
                finalParams["currency"] = event.currencySymbol
                if (event.bonusCredits != null) {
                    finalParams["bonus_credits"] = event.bonusCredits.toDouble()
                }
                if (event.bonusPercentage != null) {
                    finalParams["bonus_percentage"] = event.bonusPercentage.toInt()
                }
                if (event.promoCode != null) {
                    finalParams["promocode"] = event.promoCode
                }
            }
            is AnalyticsEvent.InAppPurchase -> {
                finalParams["revenue"] = event.revenue
                // No emptiness check here, unlike the voucher branches. A null currency is stored
                // as a null value, and "usd" becomes "USD".
                finalParams["currency"] = event.currency?.uppercase(Locale.ROOT)
            }
            is AnalyticsEvent.InAppPurchaseUpdate -> {
                finalParams["reference"] = event.reference
                finalParams["status"] = event.status
            }
            is AnalyticsEvent.JsMethodEvent -> finalParams.putAll(event.params)
            is AnalyticsEvent.UserFavouritesCount -> finalParams["favourites_count"] = event.count
            is AnalyticsEvent.UserFavouritesType -> finalParams["favourites_type"] = event.type
            is AnalyticsEvent.CurrencyMismatch -> finalParams.putAll(event.parameters)
            is AnalyticsEvent.AppVersionUpdated -> {
                finalParams["new_version"] = event.newVersion
                finalParams["old_version"] = event.oldVersion
            }

            is AnalyticsEvent.PermissionsState -> {
                // Copies every entry one by one, which gives the same map as putAll.
                for (param in event.parameters) {
                    finalParams[param.key] = param.value
                }
            }

            is AnalyticsEvent.AdyenTransactionError ->
                finalParams["id"] = event.parameters["reference"]

            is AnalyticsEvent.InAppPurchaseCancelled,
            is AnalyticsEvent.InAppPurchaseError, ->
                finalParams["reference"] = event.parameters["reference"]

            is AnalyticsEvent.ScreenViewed -> {
                finalParams.putAll(event.parameters)
                // Returns early so the screen name, not eventName, becomes the CleverTap event
                // name.
                return Pair(event.screenName, finalParams)
            }

            is AnalyticsEvent.VoucherRedeemed -> {
                // Applies the same empty and NaN filtering as the first-voucher branches.
                if (!event.voucherCode.isNullOrEmpty()) {
                    finalParams["voucher_code"] = event.voucherCode
                }
                if (!event.voucherProvider.isNullOrEmpty()) {
                    finalParams["voucher_provider"] = event.voucherProvider
                }
                if (!event.currency.isNullOrEmpty()) {
                    finalParams["currency"] = event.currency?.uppercase(Locale.ROOT)
                }
                if (event.revenue != null && !event.revenue.toDouble().isNaN()) {
                    finalParams["value"] = event.revenue
                }
            }

            is AnalyticsEvent.VoucherRedemptionFailed -> {
                // Failed redemptions send the same keys, with the same filtering, as successful
                // ones.
                if (!event.voucherCode.isNullOrEmpty()) {
                    finalParams["voucher_code"] = event.voucherCode
                }
                if (!event.voucherProvider.isNullOrEmpty()) {
                    finalParams["voucher_provider"] = event.voucherProvider
                }
                if (!event.currency.isNullOrEmpty()) {
                    finalParams["currency"] = event.currency?.uppercase(Locale.ROOT)
                }
                if (event.revenue != null && !event.revenue.toDouble().isNaN()) {
                    finalParams["value"] = event.revenue
                }
            }

            else -> finalParams.putAll(event.parameters)
        }
        // Every branch except ScreenViewed reaches here and is named by event.eventName. The else
        // branch forwards the event's parameters unchanged.
        return Pair(event.eventName, finalParams)
    }

    /**
     * Sets the SDK-wide log level: DEBUG for STAGING and OFF for every other variant. This call
     * uses no instance, so it works even before setUserId creates one.
     */
    override fun setup() {
        if (buildVariant == BuildVariant.STAGING) {
            CleverTapAPI.setDebugLevel(CleverTapAPI.LogLevel.DEBUG)
        } else {
            CleverTapAPI.setDebugLevel(CleverTapAPI.LogLevel.OFF)
        }
    }
}
