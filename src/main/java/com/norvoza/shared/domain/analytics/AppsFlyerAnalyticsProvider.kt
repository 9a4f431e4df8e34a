/*
 * Adapts the app's own analytics calls to the AppsFlyer SDK. The class holds one shared
 * AppsFlyerLib instance, and every method forwards to it. setup() calls init with the key and
 * conversion listener, so it has to run before start(). logEvent turns each AnalyticsEvent into an
 * event name and a map of values through mapEventToAppsFlyer, then hands both to the SDK. Most
 * branches copy known fields under AppsFlyer-style keys, and any event type not listed forwards
 * its raw parameters.
 */
package com.norvoza.shared.domain.analytics

import android.content.Context
import android.os.Debug
import android.text.TextUtils
import com.appsflyer.AppsFlyerConsent
import com.appsflyer.AppsFlyerConversionListener
import com.appsflyer.AppsFlyerLib
import com.norvoza.shared.analytics.AnalyticsEvent
import com.norvoza.shared.analytics.AnalyticsProviderInterface
import com.norvoza.shared.analytics.AnalyticsProviderType
import java.util.Locale

class AppsFlyerAnalyticsProvider(
    private val context: Context,
    private val appsFlyerKey: String,
    private val oneLinkId: String,
    private val conversionListener: AppsFlyerConversionListener
) : AnalyticsProviderInterface {

    /**
     * This is the SDK's process-wide singleton, so settings made here also reach any other code
     * that uses AppsFlyerLib.
     */
    private val appsFlyerLib: AppsFlyerLib = AppsFlyerLib.getInstance()

    override val providerType: AnalyticsProviderType = AnalyticsProviderType.APPSFLYER

    /**
     * Wires the key, the conversion listener and the OneLink id into the SDK and turns off IMEI
     * and Android ID collection.
     */
    override fun setup() {
        appsFlyerLib.init(appsFlyerKey, conversionListener, context)
        appsFlyerLib.setAppInviteOneLink(oneLinkId)
        appsFlyerLib.setCollectIMEI(false)
        appsFlyerLib.setCollectAndroidID(false)
        // Verbose SDK logging depends on a debugger being attached at setup time, not on the build
        // type.
        if (Debug.isDebuggerConnected()) {
            appsFlyerLib.setDebugLog(true)
        }
    }

    override fun setUserId(userId: String) {
        // An empty or null id is ignored, so any customer id set earlier stays in place.
        if (!TextUtils.isEmpty(userId)) {
            appsFlyerLib.setCustomerUserId(userId)
        }
    }

    override fun start() {
        appsFlyerLib.start(context, appsFlyerKey)
    }

    override fun setConsentPreferences(marketing: Boolean, analytics: Boolean) {
        // The arguments go in as analytics then marketing, the reverse of this method's own
        // parameter order, so watch the order when editing.
        val consent = AppsFlyerConsent.forGDPRUser(analytics, marketing)
        appsFlyerLib.setConsentData(consent)
    }

    override fun logEvent(event: AnalyticsEvent) {
        val (eventName, eventValues) = mapEventToAppsFlyer(event)
        appsFlyerLib.logEvent(context, eventName, eventValues)
    }

    /**
     * Returns the name to send and the values map. Every branch except ScreenViewed falls through
     * to the final return, which uses event.eventName.
     */
    private fun mapEventToAppsFlyer(event: AnalyticsEvent): Pair<String, Map<String, Any?>> {
        val eventValues = mutableMapOf<String, Any?>()

        when (event) {
            is AnalyticsEvent.ScreenViewed -> {
                eventValues.putAll(event.parameters)
                // For screen views the screen name becomes the AppsFlyer event name, with all
                // parameters as values.
                return Pair(event.screenName, eventValues)
            }
            is AnalyticsEvent.InAppPurchase -> {
                eventValues["af_revenue"] = event.revenue
                // Locale.ROOT keeps uppercasing the same on every device locale, so "eur" becomes
                // "EUR". A null currency is still stored as a null value under the key.
                eventValues["af_currency"] = event.currency?.uppercase(Locale.ROOT)
                eventValues["af_class"] = "DEFAULT"
                // order_id is added only when present, while af_currency above is always written,
                // even as null.
                event.orderId?.let { eventValues["order_id"] = it }
            }
            is AnalyticsEvent.InAppPurchaseCancelled,
            is AnalyticsEvent.InAppPurchaseError,
            is AnalyticsEvent.AdyenTransactionError -> {
                // Only the "reference" parameter is sent, and the other parameters are dropped. If
                // it is absent, af_param_1 is stored as null.
                eventValues["af_param_1"] = event.parameters["reference"]
            }
            is AnalyticsEvent.PermissionsState -> eventValues.putAll(event.parameters)
            is AnalyticsEvent.PreferredCalledCountriesList -> eventValues.putAll(event.parameters)
            is AnalyticsEvent.AppVersionUpdated -> {
                eventValues["new_version"] = event.newVersion
                eventValues["old_version"] = event.oldVersion
            }
            is AnalyticsEvent.CurrencyMismatch -> eventValues.putAll(event.parameters)
            is AnalyticsEvent.UserFavouritesType -> eventValues["favourites_type"] = event.type
            is AnalyticsEvent.UserFavouritesCount -> eventValues["favourites_count"] = event.count
            is AnalyticsEvent.JsMethodEvent -> eventValues.putAll(event.params)
            is AnalyticsEvent.InAppPurchaseUpdate -> {
                eventValues["reference"] = event.reference
                eventValues["status"] = event.status
            }
            is AnalyticsEvent.FirstPurchase -> {
                eventValues["af_revenue"] = event.amount
                eventValues["af_param_1"] = event.reference
                // The currency symbol is passed as given, not uppercased as in the InAppPurchase
                // branch.
                eventValues["af_currency"] = event.currencySymbol
                eventValues["af_param_2"] = event.affiliation
                event.bonusPercentage?.let  { eventValues["bonus_percentage"] = it }
                event.bonusCredits?.let  { eventValues["bonus_credits"] = it }
                event.promoCode?.let  { eventValues["promocode"] = it }
            }

            is AnalyticsEvent.FirstVoucherRedeemed -> {
                // The four voucher branches below are identical. Each field is added only when it
                // is non-null and non-empty, so for example a voucher with an empty provider sends
                // no voucher_provider key at all.
                if (!event.voucherCode.isNullOrEmpty()) {
                    eventValues["voucher_code"] = event.voucherCode
                }

                if (!event.voucherProvider.isNullOrEmpty()) {
                    eventValues["voucher_provider"] = event.voucherProvider
                }

                if (!event.currency.isNullOrEmpty()) {
                    eventValues["af_currency"] = event.currency?.uppercase(Locale.ROOT)
                }

                // NaN revenue is left out as well as null, so revenue = Double.NaN produces no
                // af_revenue entry.
                if (event.revenue != null && !event.revenue.isNaN()) {
                    eventValues["af_revenue"] = event.revenue
                }
            }

            is AnalyticsEvent.FirstVoucherRedeemedDu -> {
                if (!event.voucherCode.isNullOrEmpty()) {
                    eventValues["voucher_code"] = event.voucherCode
                }

                if (!event.voucherProvider.isNullOrEmpty()) {
                    eventValues["voucher_provider"] = event.voucherProvider
                }

                if (!event.currency.isNullOrEmpty()) {
                    eventValues["af_currency"] = event.currency?.uppercase(Locale.ROOT)
                }

                if (event.revenue != null && !event.revenue.isNaN()) {
                    eventValues["af_revenue"] = event.revenue
                }
            }

            is AnalyticsEvent.VoucherRedeemed -> {
                if (!event.voucherCode.isNullOrEmpty()) {
                    eventValues["voucher_code"] = event.voucherCode
                }

                if (!event.voucherProvider.isNullOrEmpty()) {
                    eventValues["voucher_provider"] = event.voucherProvider
                }

                if (!event.currency.isNullOrEmpty()) {
                    eventValues["af_currency"] = event.currency?.uppercase(Locale.ROOT)
                }

                if (event.revenue != null && !event.revenue.isNaN()) {
                    eventValues["af_revenue"] = event.revenue
                }
            }

            is AnalyticsEvent.VoucherRedemptionFailed -> {
                if (!event.voucherCode.isNullOrEmpty()) {
                    eventValues["voucher_code"] = event.voucherCode
                }

                if (!event.voucherProvider.isNullOrEmpty()) {
                    eventValues["voucher_provider"] = event.voucherProvider
                }

                if (!event.currency.isNullOrEmpty()) {
                    eventValues["af_currency"] = event.currency?.uppercase(Locale.ROOT)
                }

                if (event.revenue != null && !event.revenue.isNaN()) {
                    eventValues["af_revenue"] = event.revenue
                }
            }

            is AnalyticsEvent.Purchase -> {
                // Unlike FirstPurchase, this branch sends no affiliation but adds af_class and
                // order_id. Optional bonus and promo fields are written only when non-null.
                eventValues["af_revenue"] = event.amount
                eventValues["af_param_1"] = event.reference
                eventValues["af_currency"] = event.currencySymbol
                if (event.bonusCredits != null) { eventValues["bonus_credits"] = event.bonusCredits }
                if (event.bonusPercentage != null) { eventValues["bonus_percentage"] = event.bonusPercentage }
                if (event.promoCode != null) { eventValues["promocode"] = event.promoCode }
                eventValues["af_class"] = "DEFAULT"
                event.orderId?.let { eventValues["order_id"] = it }
            }

            else -> eventValues.putAll(event.parameters)
        }

        // Reached by every branch except ScreenViewed, including the fallback that copies
        // event.parameters for unlisted event types.
        return Pair(event.eventName, eventValues)
    }

}
