/*
 * Sends app analytics to Mixpanel through its Android SDK. setup() must run first, because
 * mixpanel is lateinit and any earlier read throws UninitializedPropertyAccessException. logEvent
 * then routes each event by its eventType: Identity events identify the user and set profile
 * properties, UserProperty events set profile properties, and every other type goes through
 * mapEventToMixpanel. That method returns a Mixpanel event name and a property map, which track()
 * sends as a JSONObject.
 */
package com.norvoza.shared.domain.analytics

import android.content.Context
import android.text.TextUtils
import com.mixpanel.android.mpmetrics.MixpanelAPI
import com.norvoza.shared.analytics.AnalyticsEvent
import com.norvoza.shared.analytics.AnalyticsEventType
import com.norvoza.shared.analytics.AnalyticsProviderInterface
import com.norvoza.shared.analytics.AnalyticsProviderType
import java.util.Locale
import org.json.JSONObject

class MixpanelAnalyticsProvider(
    val context: Context,
    val token: String
) : AnalyticsProviderInterface {

    override val providerType = AnalyticsProviderType.MIXPANEL
    private lateinit var mixpanel: MixpanelAPI

    override fun setup() {
        mixpanel = MixpanelAPI.getInstance(context, token, false)
    }

    override fun setUserId(userId: String) {
        // An empty or blank-free empty id is ignored, so the identity Mixpanel already holds stays
        // in place.
        if (!TextUtils.isEmpty(userId)) {
            mixpanel.identify(userId)
        }
    }

    override val distinctId: String?
        get() = mixpanel.distinctId

    override fun logEvent(event: AnalyticsEvent) {
        when (event.eventType) {
            AnalyticsEventType.Identity -> {
                event.userIdentifier?.let { mixpanel.identify(it) }
                // An empty map yields null, so no empty people.set call is made. A null
                // userIdentifier with non-empty parameters still sets properties on whatever
                // profile is current.
                val properties = event.parameters.takeIf { it.isNotEmpty() }
                properties?.let { mixpanel.people.set(JSONObject(it)) }
            }

            AnalyticsEventType.UserProperty -> {
                // Unlike the Identity branch, this calls people.set even when parameters is empty.
                mixpanel.people.set(JSONObject(event.parameters))
            }

            else -> {
                val (mixpanelEventName, parameters) = mapEventToMixpanel(event)
                mixpanel.track(mixpanelEventName, JSONObject(parameters))
            }
        }
    }

    /**
     * Builds the tracked name and properties. The name is event.eventName for every type except
     * ScreenViewed. Properties come from typed fields where the event has them, otherwise from
     * event.parameters.
     */
    private fun mapEventToMixpanel(event: AnalyticsEvent): Pair<String, Map<String, Any?>> {
        val parameters = mutableMapOf<String, Any?>()

        when (event) {
            is AnalyticsEvent.Purchase -> {
                parameters["currency"] = event.currencySymbol
                parameters["item_name"] = event.reference
                parameters["value"] = event.amount
                // Optional bonus and promo fields are added only when non-null, so missing values
                // leave the key out instead of storing null.
                event.bonusPercentage?.let { parameters["bonus_percentage"] = it }
                event.bonusCredits?.let { parameters["bonus_credits"] = it }
                event.promoCode?.let { parameters["promocode"] = it }
            }

            is AnalyticsEvent.FirstPurchase -> {
                parameters["value"] = event.amount
                parameters["id"] = event.reference
                parameters["currency"] = event.currencySymbol
                parameters["affiliation"] = event.affiliation
                event.bonusPercentage?.let { parameters["bonus_percentage"] = it }
                event.bonusCredits?.let { parameters["bonus_credits"] = it }
                event.promoCode?.let { parameters["promocode"] = it }
            }

            is AnalyticsEvent.InAppPurchase -> {
                // A null revenue is sent as 0.0. A null currency still puts the "currency" key,
                // with a null value.
                parameters["revenue"] = event.revenue ?: 0.0
                // The currency is uppercased using the root locale.
                parameters["currency"] = event.currency?.uppercase(Locale.ROOT)
            }

            is AnalyticsEvent.InAppPurchaseCancelled,
            is AnalyticsEvent.InAppPurchaseError -> {
                // Both types read "reference" from the generic parameters map rather than a typed
                // field; a missing entry stores null.
                parameters["reference"] = event.parameters["reference"]
            }

            is AnalyticsEvent.InAppPurchaseUpdate -> {
                parameters["reference"] = event.reference
                parameters["status"] = event.status
            }

            is AnalyticsEvent.FirstVoucherRedeemed -> {
                // The four voucher branches apply the same filter. Null or empty strings are
                // skipped, and currency is uppercased, so "eur" becomes "EUR". The !! operators
                // cannot fail because each follows its own null check.
                if (event.voucherCode.isNullOrEmpty().not()) parameters["voucher_code"] =
                    event.voucherCode
                if (event.voucherProvider.isNullOrEmpty().not()) parameters["voucher_provider"] =
                    event.voucherProvider
                if (event.currency.isNullOrEmpty().not()) parameters["currency"] =
                    event.currency!!.uppercase(Locale.ROOT)
                // This is true only for a non-null, non-NaN revenue. Null gives null == false,
                // which is false, and Double.NaN gives true == false; both skip "value", while 4.5
                // is stored.
                if (event.revenue?.isNaN() == false) parameters["value"] =
                    event.revenue!!
            }

            is AnalyticsEvent.FirstVoucherRedeemedDu -> {
                if (event.voucherCode.isNullOrEmpty().not()) parameters["voucher_code"] =
                    event.voucherCode
                if (event.voucherProvider.isNullOrEmpty().not()) parameters["voucher_provider"] =
                    event.voucherProvider
                if (event.currency.isNullOrEmpty().not()) parameters["currency"] =
                    event.currency!!.uppercase(Locale.ROOT)
                if (event.revenue?.isNaN() == false) parameters["value"] =
                    event.revenue!!
            }

            is AnalyticsEvent.VoucherRedeemed -> {
                if (event.voucherCode.isNullOrEmpty().not()) parameters["voucher_code"] =
                    event.voucherCode
                if (event.voucherProvider.isNullOrEmpty().not()) parameters["voucher_provider"] =
                    event.voucherProvider
                if (event.currency.isNullOrEmpty().not()) parameters["currency"] =
                    event.currency!!.uppercase(Locale.ROOT)
                if (event.revenue?.isNaN() == false) parameters["value"] =
                    event.revenue!!
            }

            is AnalyticsEvent.VoucherRedemptionFailed -> {
                if (event.voucherCode.isNullOrEmpty().not()) parameters["voucher_code"] =
                    event.voucherCode
                if (event.voucherProvider.isNullOrEmpty().not()) parameters["voucher_provider"] =
                    event.voucherProvider
                if (event.currency.isNullOrEmpty().not()) parameters["currency"] =
                    event.currency!!.uppercase(Locale.ROOT)
                if (event.revenue?.isNaN() == false) parameters["value"] =
                    event.revenue!!
            }

            is AnalyticsEvent.UserFavouritesType ->
                parameters["favourites_type"] = event.type

            is AnalyticsEvent.UserFavouritesCount ->
                parameters["favourites_count"] = event.count

            is AnalyticsEvent.CurrencyMismatch ->
                parameters.putAll(event.parameters)

            is AnalyticsEvent.JsMethodEvent ->
                parameters.putAll(event.params)

            is AnalyticsEvent.AppVersionUpdated -> {
                parameters["new_version"] = event.newVersion
                parameters["old_version"] = event.oldVersion
            }

            is AnalyticsEvent.AdyenTransactionError ->
                parameters["id"] = event.parameters["reference"]

            is AnalyticsEvent.PermissionsState -> {
                // Copies every entry one by one, giving the same result as putAll.
                event.parameters.forEach { (key, value) ->
                    parameters[key] = value
                }
            }

            is AnalyticsEvent.ScreenViewed -> {
                parameters.putAll(event.parameters)
                // Returns early so the name is built from the screen: screenName "Home" is tracked
                // as "Viewed Home".
                return "Viewed ${event.screenName}" to parameters
            }

            else -> {
                // Any other subtype passes its parameters through unchanged under its own
                // eventName.
                parameters.putAll(event.parameters)
            }
        }

        return event.eventName to parameters
    }
}
