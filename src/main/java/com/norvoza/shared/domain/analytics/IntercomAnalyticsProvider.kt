/*
 * Sends the app's analytics events to the Intercom SDK. setup must run first: it initializes
 * Intercom, stores the client in the lateinit field and hides in-app messages; calling logEvent
 * before setup throws UninitializedPropertyAccessException. logEvent takes one of two paths by
 * event type. User-property events become a UserAttributes update, and every other event goes
 * through mapEventToIntercom, which chooses an event name and a metadata map for each event
 * subclass. setUserId sends only a user id and gets its own client rather than reading the stored
 * field.
 */
package com.norvoza.shared.domain.analytics

import android.app.Application
import android.text.TextUtils
import com.norvoza.shared.analytics.AnalyticsEvent
import com.norvoza.shared.analytics.AnalyticsEventType
import com.norvoza.shared.analytics.AnalyticsProviderInterface
import com.norvoza.shared.analytics.AnalyticsProviderType
import io.intercom.android.sdk.Intercom
import io.intercom.android.sdk.UserAttributes
import java.util.Locale

class IntercomAnalyticsProvider(val context: Application, private val apiKey: String, private val appId: String) : AnalyticsProviderInterface {

    override val providerType: AnalyticsProviderType
        get() {
            return AnalyticsProviderType.INTERCOM
        }

    /**
     * Assigned only in setup and read by logEvent.
     */
    private lateinit var intercom: Intercom

    override fun logEvent(event: AnalyticsEvent) {

        // User-property events are not logged as Intercom events. Each parameter becomes a custom
        // user attribute, so parameters {"plan": "gold"} set the attribute plan to "gold".
        if (event.eventType == AnalyticsEventType.UserProperty) {
            val params = emptyMap<String, Any?>().toMutableMap()
            params.putAll(event.parameters)

            val builder = UserAttributes.Builder()
            params.forEach {
                builder.withCustomAttribute(it.key, it.value)
            }

            // The id is added only when present, so a null identifier sends attributes without a
            // user id.
            if (event.userIdentifier != null) {
                builder.withUserId(event.userIdentifier)
            }

            val userAttributes = builder.build()
            intercom.updateUser(userAttributes)
        } else {

            // first is the Intercom event name and second is its metadata map.
            val intercomInfo = mapEventToIntercom(event)
            intercom.logEvent(intercomInfo.first, intercomInfo.second)

        }

    }

    /**
     * Builds a new map on each call and sets keys per subclass. The else branch forwards the
     * generic parameters unchanged. The returned name is eventName, except for ScreenViewed.
     */
    private fun mapEventToIntercom(event: AnalyticsEvent): Pair<String, Map<String, Any?>> {
        val map = emptyMap<String, Any?>().toMutableMap()

        when (event) {
            is AnalyticsEvent.AdyenTransactionError -> map["id"] = event.parameters["reference"]
            is AnalyticsEvent.AppVersionUpdated -> {
                map["new_version"] = event.newVersion
                map["old_version"] = event.oldVersion
            }
            is AnalyticsEvent.CurrencyMismatch -> map.putAll(event.parameters)
            is AnalyticsEvent.FirstPurchase -> {
                map["value"] = event.amount
                map["id"] = event.reference
                map["currency"] = event.currencySymbol
                map["affiliation"] = event.affiliation

                // Optional bonus and promo fields are added only when non-null, so a missing value
                // leaves the key absent rather than mapped to null.
                event.bonusPercentage?.let {
                    map["bonus_percentage"] = it
                }

                event.bonusCredits?.let {
                    map["bonus_credits"] = it
                }

                event.promoCode?.let {
                    map["promocode"] = it
                }
            }
            is AnalyticsEvent.FirstVoucherRedeemed -> {

                // Null and empty strings are both skipped, so an empty voucher code sends no
                // voucher_code key. The three voucher branches below apply the same rules.
                if (!event.voucherCode.isNullOrEmpty()) {
                    map["voucher_code"] = event.voucherCode
                }

                if (!event.voucherProvider.isNullOrEmpty()) {
                    map["voucher_provider"] = event.voucherProvider
                }

                if (!event.currency.isNullOrEmpty()) {
                    // Upper-cased with Locale.ROOT, so "try" becomes "TRY" under any device locale.
                    map["currency"] = event.currency?.uppercase(Locale.ROOT)
                }

                // Revenue is sent as value only when it is a real number. For example, null or
                // Double.NaN leaves value out, while 4.99 is sent.
                if (event.revenue != null && !event.revenue!!.isNaN()) {
                    map["value"] = event.revenue
                }
            }
            is AnalyticsEvent.FirstVoucherRedeemedDu -> {

                if (!event.voucherCode.isNullOrEmpty()) {
                    map["voucher_code"] = event.voucherCode
                }

                if (!event.voucherProvider.isNullOrEmpty()) {
                    map["voucher_provider"] = event.voucherProvider
                }

                if (!event.currency.isNullOrEmpty()) {
                    map["currency"] = event.currency?.uppercase(Locale.ROOT)
                }

                if (event.revenue != null && !event.revenue!!.isNaN()) {
                    map["value"] = event.revenue
                }
            }
            is AnalyticsEvent.VoucherRedeemed -> {

                if (!event.voucherCode.isNullOrEmpty()) {
                    map["voucher_code"] = event.voucherCode
                }

                if (!event.voucherProvider.isNullOrEmpty()) {
                    map["voucher_provider"] = event.voucherProvider
                }

                if (!event.currency.isNullOrEmpty()) {
                    map["currency"] = event.currency?.uppercase(Locale.ROOT)
                }

                if (event.revenue != null && !event.revenue!!.isNaN()) {
                    map["value"] = event.revenue
                }
            }
            is AnalyticsEvent.VoucherRedemptionFailed -> {

                if (!event.voucherCode.isNullOrEmpty()) {
                    map["voucher_code"] = event.voucherCode
                }

                if (!event.voucherProvider.isNullOrEmpty()) {
                    map["voucher_provider"] = event.voucherProvider
                }

                if (!event.currency.isNullOrEmpty()) {
                    map["currency"] = event.currency?.uppercase(Locale.ROOT)
                }

                if (event.revenue != null && !event.revenue!!.isNaN()) {
                    map["value"] = event.revenue
                }
            }
            is AnalyticsEvent.InAppPurchase -> {
                map["revenue"] = event.revenue
                // Unlike the voucher branches, revenue and currency are stored even when null. The
                // no-argument uppercase() is also locale-invariant in Kotlin.
                map["currency"] = event.currency?.uppercase()
            }
            is AnalyticsEvent.InAppPurchaseCancelled -> {
                // Only the reference parameter is forwarded, and it is stored as null if the event
                // lacks it.
                map["reference"] = event.parameters["reference"]
            }
            is AnalyticsEvent.InAppPurchaseError -> {
                map["reference"] = event.parameters["reference"]
            }
            is AnalyticsEvent.InAppPurchaseUpdate -> {
                map["reference"] = event.reference
                map["status"] = event.status
            }
            is AnalyticsEvent.JsMethodEvent -> map.putAll(event.params)
            is AnalyticsEvent.Purchase -> {
                map["item_name"] = event.reference
                map["value"] = event.amount
                map["currency"] = event.currencySymbol

                event.bonusCredits?.let {
                    map["bonus_credits"] = it
                }

                event.bonusPercentage?.let {
                    map["bonus_percentage"] = it
                }

                event.promoCode?.let {
                    map["promocode"] = it
                }
            }
            is AnalyticsEvent.PermissionsState -> {
                event.parameters.forEach {
                    map[it.key] = it.value
                }
            }
            is AnalyticsEvent.ScreenViewed -> {
                map.putAll(event.parameters)
                // Returns early so screen views are logged under the screen name, for example
                // "Checkout", instead of eventName.
                return Pair(event.screenName, map)
            }
            is AnalyticsEvent.UserFavouritesCount -> {
                map["favourites_count"] = event.count
            }
            is AnalyticsEvent.UserFavouritesType -> {
                map["favourites_type"] = event.type
            }
            else -> {
                map.putAll(event.parameters)
            }
        }

        return Pair(event.eventName, map)
    }

    override fun setup() {
        // Initialization comes before client(), so the field holds the client of the initialized
        // SDK.
        Intercom.initialize(context, apiKey, appId)

        intercom = Intercom.client()
        // Hides Intercom in-app messages as part of setup.
        intercom.setInAppMessageVisibility(Intercom.Visibility.GONE)
    }

    override fun setUserId(userId: String) {
        // Empty ids are ignored. A non-empty id is sent through a freshly fetched client, so this
        // path never reads the lateinit field.
        if (!TextUtils.isEmpty(userId)) {
            val intercom = Intercom.client()
            val userAttributes = UserAttributes.Builder().withUserId(userId).build()
            intercom.updateUser(userAttributes)
        }
    }

}
