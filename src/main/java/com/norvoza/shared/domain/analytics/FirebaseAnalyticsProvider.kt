/*
 * Turns app analytics events into Firebase Analytics calls. logEvent sends each AnalyticsEvent
 * through mapEventToFirebase, which picks a Firebase event name and fills a Bundle with keys
 * chosen for each event subtype. Subtypes with free-form maps, and any subtype without its own
 * branch, copy their entries through putTyped, which picks the Bundle setter from each value's
 * runtime type. ScreenViewed is the only subtype sent under a fixed name, "screen_view"; every
 * other event keeps its own eventName. User id and consent calls go straight to the
 * FirebaseAnalytics instance passed in at construction, which is the only state this class holds.
 */
package com.norvoza.shared.domain.analytics

import android.os.Bundle
import android.text.TextUtils
import com.google.firebase.analytics.ConsentBuilder
import com.google.firebase.analytics.FirebaseAnalytics
import com.norvoza.shared.analytics.AnalyticsEvent
import com.norvoza.shared.analytics.AnalyticsProviderInterface
import com.norvoza.shared.analytics.AnalyticsProviderType
import java.util.Locale

/**
 * Firebase Analytics implementation of AnalyticsProviderInterface.
 *
 * Generic mapping rules:
 * - eventName is used directly as the Firebase event name
 * - parameters keys are used directly as Firebase parameter keys
 * - String→putString, Int→putInt, Double→putDouble, Boolean→putBoolean, Long→putLong,
 *   Float→putFloat, anything else→putString of its toString()
 */
class FirebaseAnalyticsProvider(
    private val firebaseAnalytics: FirebaseAnalytics
) : AnalyticsProviderInterface {

    override val providerType: AnalyticsProviderType = AnalyticsProviderType.FIREBASE

    override fun logEvent(event: AnalyticsEvent) {
        // Name and bundle come back together as a Pair, so one Firebase call carries both.
        val (firebaseEventName, bundle) = mapEventToFirebase(event)
        firebaseAnalytics.logEvent(firebaseEventName, bundle)
    }

    /**
     * A fresh Bundle is built on each call. Only the ScreenViewed branch returns early; every
     * other branch falls through to the final return, which pairs event.eventName with the filled
     * bundle.
     */
    private fun mapEventToFirebase(event: AnalyticsEvent): Pair<String, Bundle> {
        val bundle = Bundle()

        when (event) {
            is AnalyticsEvent.ScreenViewed -> {
                // screen_class carries the category's name property, not the event's eventName.
                bundle.putString("screen_name", event.screenName)
                bundle.putString("screen_class", event.category.name)
                return "screen_view" to bundle
            }
            is AnalyticsEvent.InAppPurchase -> {
                // Each key is written only when its value is non-null, and the generic parameters
                // map is not copied for this subtype.
                event.revenue?.let { bundle.putDouble("revenue", it) }
                event.currency?.let { bundle.putString("currency", it) }
            }
            is AnalyticsEvent.InAppPurchaseCancelled,
            is AnalyticsEvent.InAppPurchaseError -> {
                // Only the "reference" entry of parameters is kept, as a string. If the entry is
                // missing, putString stores a null value under the key rather than leaving the key
                // out.
                bundle.putString("reference", event.parameters["reference"]?.toString())
            }
            is AnalyticsEvent.AdyenTransactionError -> {
                // The same reference entry is sent here under "item_name" instead of "reference".
                bundle.putString("item_name", event.parameters["reference"]?.toString())
            }
            is AnalyticsEvent.PermissionsState -> {
                // The whole parameter map is copied, each value typed by putTyped.
                event.parameters.forEach { (k, v) -> putTyped(bundle, k, v) }
            }
            is AnalyticsEvent.AppVersionUpdated -> {
                bundle.putString("new_version", event.newVersion)
                bundle.putString("old_version", event.oldVersion)
            }
            is AnalyticsEvent.CurrencyMismatch -> {
                event.parameters.forEach { (k, v) -> putTyped(bundle, k, v) }
            }
            is AnalyticsEvent.UserFavouritesType -> {
                bundle.putString("favourites_type", event.type)
            }
            is AnalyticsEvent.UserFavouritesCount -> {
                bundle.putInt("favourites_count", event.count)
            }
            is AnalyticsEvent.JsMethodEvent -> {
                // This subtype reads from its own params map, not from parameters.
                event.params.forEach { (k, v) -> putTyped(bundle, k, v) }
            }
            is AnalyticsEvent.InAppPurchaseUpdate -> {
                bundle.putString("reference", event.reference)
                bundle.putString("status", event.status)
            }
            is AnalyticsEvent.FirstPurchase -> {
                bundle.putString("currency", event.currencySymbol)
                bundle.putString("item_name", event.reference)
                // A missing amount is sent as 0.0 in both value and price, so these keys are
                // always present for this event.
                bundle.putDouble("value", event.amount ?: 0.0)
                bundle.putDouble("price", event.amount ?: 0.0)
                bundle.putString("affiliation", event.affiliation)
                // Bonus and promo fields are added only when non-null, so an absent key means "not
                // set" rather than zero.
                event.bonusPercentage?.let { bundle.putInt("bonus_percentage", it) }
                event.bonusCredits?.let { bundle.putDouble("bonus_credits", it) }
                event.promoCode?.let { bundle.putString("promocode", it) }
            }
            is AnalyticsEvent.FirstVoucherRedeemed -> {
                if (!event.voucherCode.isNullOrEmpty()) bundle.putString("voucher_code", event.voucherCode)
                if (!event.voucherProvider.isNullOrEmpty()) bundle.putString("voucher_provider", event.voucherProvider)
                // Null and empty strings are skipped, so the key is absent rather than empty.
                // Currency is upper-cased with the root locale, e.g. "eur" becomes
                // "EUR".
                if (!event.currency.isNullOrEmpty()) bundle.putString("currency", event.currency?.uppercase(Locale.ROOT))
                // A null or NaN revenue writes neither key. For example, 12.5 is written as 12.5
                // to both value and price.
                event.revenue?.takeIf { !it.isNaN() }?.let {
                    bundle.putDouble("value", it)
                    bundle.putDouble("price", it)
                }
            }
            is AnalyticsEvent.FirstVoucherRedeemedDu -> {
                // Same field rules as FirstVoucherRedeemed: empty strings are skipped, currency is
                // upper-cased, and NaN revenue is dropped.
                if (!event.voucherCode.isNullOrEmpty()) bundle.putString("voucher_code", event.voucherCode)
                if (!event.voucherProvider.isNullOrEmpty()) bundle.putString("voucher_provider", event.voucherProvider)
                if (!event.currency.isNullOrEmpty()) bundle.putString("currency", event.currency?.uppercase(Locale.ROOT))
                event.revenue?.takeIf { !it.isNaN() }?.let {
                    bundle.putDouble("value", it)
                    bundle.putDouble("price", it)
                }
            }
            is AnalyticsEvent.VoucherRedeemed -> {
                // Same field rules as the two first-voucher branches.
                if (!event.voucherCode.isNullOrEmpty()) bundle.putString("voucher_code", event.voucherCode)
                if (!event.voucherProvider.isNullOrEmpty()) bundle.putString("voucher_provider", event.voucherProvider)
                if (!event.currency.isNullOrEmpty()) bundle.putString("currency", event.currency?.uppercase(Locale.ROOT))
                event.revenue?.takeIf { !it.isNaN() }?.let {
                    bundle.putDouble("value", it)
                    bundle.putDouble("price", it)
                }
            }
            is AnalyticsEvent.VoucherRedemptionFailed -> {
                // A failed redemption reports the same keys as a successful one, under this
                // event's own name.
                if (!event.voucherCode.isNullOrEmpty()) bundle.putString("voucher_code", event.voucherCode)
                if (!event.voucherProvider.isNullOrEmpty()) bundle.putString("voucher_provider", event.voucherProvider)
                if (!event.currency.isNullOrEmpty()) bundle.putString("currency", event.currency?.uppercase(Locale.ROOT))
                event.revenue?.takeIf { !it.isNaN() }?.let {
                    bundle.putDouble("value", it)
                    bundle.putDouble("price", it)
                }
            }
            is AnalyticsEvent.Purchase -> {
                // Same as FirstPurchase except that no affiliation key is written.
                bundle.putString("currency", event.currencySymbol)
                bundle.putString("item_name", event.reference)
                bundle.putDouble("value", event.amount ?: 0.0)
                bundle.putDouble("price", event.amount ?: 0.0)
                event.bonusPercentage?.let { bundle.putInt("bonus_percentage", it) }
                event.bonusCredits?.let { bundle.putDouble("bonus_credits", it) }
                event.promoCode?.let { bundle.putString("promocode", it) }
            }
            else -> {
                // Default: put all parameters
                event.parameters.forEach { (k, v) -> putTyped(bundle, k, v) }
            }
        }

        return event.eventName to bundle
    }

    /**
     * A value of any other type, such as a List or a Short, is stored as its toString() result. A
     * null value is stored as a null String under the key.
     */
    private fun putTyped(bundle: Bundle, key: String, value: Any?) {
        when (value) {
            is String -> bundle.putString(key, value)
            is Int -> bundle.putInt(key, value)
            is Double -> bundle.putDouble(key, value)
            is Boolean -> bundle.putBoolean(key, value)
            is Long -> bundle.putLong(key, value)
            is Float -> bundle.putFloat(key, value)
            else -> bundle.putString(key, value?.toString())
        }
    }

    override fun setUserId(userId: String) {
        // An empty id makes no call at all, so whatever id Firebase already holds is left in
        // place.
        if (!TextUtils.isEmpty(userId)) {
            firebaseAnalytics.setUserId(userId)
        }
    }

    override fun setConsentPreferences(marketing: Boolean, analytics: Boolean) {
        // Marketing consent drives all three ad signals, while analytics consent drives only
        // analytics storage. For example, marketing=false with analytics=true gives DENIED for ad
        // storage, ad user data and ad personalization, and GRANTED for analytics storage.
        val consentAds: FirebaseAnalytics.ConsentStatus =
            if (marketing) FirebaseAnalytics.ConsentStatus.GRANTED else FirebaseAnalytics.ConsentStatus.DENIED
        val consentAnalytics: FirebaseAnalytics.ConsentStatus =
            if (analytics) FirebaseAnalytics.ConsentStatus.GRANTED else FirebaseAnalytics.ConsentStatus.DENIED

        // Every call sets all four consent types together, so none of them keeps a value from an
        // earlier call.
        firebaseAnalytics.setConsent(
            ConsentBuilder().apply {
                analyticsStorage = consentAnalytics
                adStorage = consentAds
                adUserData = consentAds
                adPersonalization = consentAds
            }.asMap()
        )
    }
}
