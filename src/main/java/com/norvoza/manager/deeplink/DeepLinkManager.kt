/*
 * Turns incoming custom-scheme deep links into app navigation, UI events, Intercom spaces or a
 * payment-result flow. process checks the scheme, joins authority and path into one string, and
 * tests it against a fixed, ordered list of exact and substring matches, where the first match
 * wins. Most links go straight to one of the lambdas the caller passes in. Account, credit and
 * support links are passed on to processOtherDeepLinks, and payment returns go to
 * processAdyenPayment, which reads and clears stored purchase data in Preferences and tracks
 * analytics before a result dialog is shown.
 */
package com.norvoza.manager.deeplink

import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import com.norvoza.R
import com.norvoza.core.provider.ResourcesProvider
import com.norvoza.core.utils.LogUtils
import com.norvoza.data.local.sharedprefs.Preferences
import com.norvoza.domain.manager.AnalyticsManager
import com.norvoza.manager.libphonenumber.LibPhoneNumberManager
import com.norvoza.shared.analytics.AnalyticsEvent
import com.norvoza.ui.main.MainEvent
import com.norvoza.ui.main.MainNavigationState
import io.intercom.android.sdk.IntercomSpace
import java.util.Locale
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The manager keeps no fields of its own besides its dependencies, so every result leaves through
 * the callbacks given to process. The only state it changes is in Preferences.
 */
@Singleton
class DeepLinkManager @Inject constructor(
    private val preferences: Preferences,
    private val resourcesProvider: ResourcesProvider,
    private val analyticsManager: AnalyticsManager,
    private val libPhoneNumberManager: LibPhoneNumberManager
) {

    /**
     * navigationSender takes a destination id, an optional Bundle and a flag. Here the flag is
     * true only for the home, recents, contacts/favorites, more and keypad destinations.
     */
    fun process(
        uri: Uri,
        isIAREnabled: Boolean,
        eventSender: (MainEvent) -> Unit,
        navigationStateSender: (MainNavigationState) -> Unit,
        navigationSender: (Int, Bundle?, Boolean) -> Unit,
        intercomNavigationSender: (IntercomSpace) -> Unit,
        availableShopsCallback: () -> Unit
    ) {
        // If the scheme does not equal the string resource, the link is ignored and no callback
        // runs.
        if (resourcesProvider.getString(R.string.custom_scheme) == uri.scheme) {
            val authority = uri.authority
            // Authority and path are joined into one string, so
            // "<scheme>://buy-credits/best_value" gives "buy-credits/best_value". An exact test
            // such as path == "home" therefore only matches when nothing follows the authority.
            val path = authority + uri.path

            // A link with the right scheme but no authority opens the dialer tab.
            if (TextUtils.isEmpty(authority)) {
                eventSender(MainEvent.ShowDialerTab)
            } else {
                // Branches are tried in order and the first true one wins, so a substring test can
                // hide a later branch. For example, "mp_fullfilment" is tested before
                // "mobile_top_up". If no branch matches, nothing happens.
                when {
                    path.isEmpty() -> return
                    path.contains("call_settings") -> navigationStateSender(MainNavigationState.SettingsScreen)
                    path == "smart_call_intro" -> navigationStateSender(MainNavigationState.SmartCallIntroScreen)
                    path.contains("adyen-payment") -> processAdyenPayment(uri, isIAREnabled, eventSender)
                    path == "share_credits" -> navigationSender(R.id.share_credit, null, false)
                    path == "home" -> navigationSender(R.id.home, null, true)
                    path == "recents" -> navigationSender(R.id.recents, null, true)
                    path == "contacts" || path == "favorites" -> navigationSender(R.id.contacts, null, true)
                    path == "more" -> navigationSender(R.id.more_menu, null, true)
                    path == "keypad" -> navigationSender(R.id.dialer, null, true)
                    // When in-app rating is off, this link matches no later branch and is dropped.
                    path == "ask-in-app-rating" && isIAREnabled -> eventSender(MainEvent.ActivateInAppRating)
                    path == "voucher_partners" -> availableShopsCallback()
                    path == "redeem_voucher" -> navigationSender(R.id.nav_redeem_voucher, null, false)
                    path == "device-locale-settings" -> navigationStateSender(MainNavigationState.DeviceLocaleSettings)
                    path.contains("purchase_history") -> navigationStateSender(MainNavigationState.PurchaseHistoryScreen)
                    path.contains("mp_fullfilment") -> {
                        // Without a transaction_id query parameter, nothing is sent for this link.
                        val transactionId = uri.getQueryParameter("transaction_id")
                        transactionId?.let {
                            navigationStateSender(MainNavigationState.MobileTopUpFulfillmentScreen(transactionId))
                        }
                    }
                    path.contains("mobile_top_up") -> navigationStateSender(MainNavigationState.MobileTopUpScreen)
                    path.contains("shop360_product_selection") -> {
                        // The msisdn query parameter may be absent and is passed to formatMsisdn
                        // as it is. contactName may also be null.
                        val msisdn = libPhoneNumberManager.formatMsisdn(uri.getQueryParameter("msisdn"))
                        val contactName = uri.getQueryParameter("contactName")
                        navigationStateSender(MainNavigationState.MobileTopUpProductsScreen(msisdn, contactName))
                    }
                    path.contains("international_smart_call_intro") -> navigationStateSender(MainNavigationState.InternationalSmartCallIntroScreen)
                    // This is only a loose substring gate. processOtherDeepLinks applies stricter
                    // tests, so "rates/x" passes here but fails its path == "rates" test and leads
                    // nowhere.
                    listOf(
                        "rates",
                        "buy-credits",
                        "bring-a-friend",
                        "buy-specific-credits",
                        "messages",
                        "account",
                        "support",
                        "vouchers",
                        "show_message"
                    ).any { path.contains(it) } -> processOtherDeepLinks(path, uri, navigationSender, intercomNavigationSender)
                    // This is reached only when no earlier branch matched. The first path segment,
                    // e.g. "12345" from "<scheme>://call/12345", is handed to InCallScreen.
                    authority == "call" && uri.pathSegments.size > 0 -> {
                        navigationStateSender(MainNavigationState.InCallScreen(uri.pathSegments[0], true))
                    }
                }
            }
        }
    }

    private fun processOtherDeepLinks(
        path: String,
        uri: Uri,
        navigationSender: (Int, Bundle?, Boolean) -> Unit,
        intercomNavigationSender: (IntercomSpace) -> Unit
    ) {
        // One Bundle serves every branch. Rates, bring-a-friend and vouchers receive it empty.
        val bundle = Bundle()

        when {
            path == "rates" -> navigationSender(R.id.ratesScreen, bundle, false)

            // Both credit paths build a single bundle that can hold promo, auto_recharge and
            // reference together.
            path.contains("buy-credits") || path.contains("buy-specific-credits") -> {
                uri.getQueryParameter("promo_code")?.let {
                    bundle.putString("promo", it)
                }

                uri.getQueryParameter("auto_recharge")?.let {
                    // Only the exact value "enabled" adds the key. Any other value leaves
                    // auto_recharge absent rather than false.
                    if (it == "enabled") {
                        bundle.putBoolean("auto_recharge", true)
                    }
                }

                // The first product reference found in the path is passed on
                listOf(
                    "starter_credit",
                    "welcome_credit",
                    "most_popular",
                    "best_value",
                    "top_value"
                ).firstOrNull { path.contains(it) }?.let {
                    // For "buy-credits/best_value" the reference is "best_value". If a path holds
                    // several names, the list order decides which one is used.
                    bundle.putString("reference", it)
                }
                navigationSender(R.id.add_credits, bundle, false)
            }

            path == "bring-a-friend" -> {
                navigationSender(R.id.bring_a_friend, bundle, false)
            }

            // These are prefix tests, so "messages/123" also opens the Intercom messages space.
            path.startsWith("messages") || path.startsWith("show_message") -> {
                intercomNavigationSender(IntercomSpace.Messages)
            }

            path.startsWith("account") -> {
                // pathSegments exclude the authority, so "account/email" has the single segment
                // "email". With no segment after "account", no sub_path key is added.
                if (uri.pathSegments.size == 1) {
                    val subPath = arrayListOf<String>()
                    // A single segment other than "email" or "phone" still stores an empty
                    // sub_path list.
                    when (uri.pathSegments[0]) {
                        "email" -> {
                            subPath.add("email")
                            subPath.add("new")
                        }
                        "phone" -> {
                            subPath.add("msisdn")
                            subPath.add("new")
                        }
                    }
                    bundle.putStringArrayList("sub_path", subPath)
                }

                navigationSender(R.id.account, bundle, false)
            }

            path == "support" -> {
                intercomNavigationSender(IntercomSpace.Home)
            }
            path == "vouchers" -> {
                navigationSender(R.id.nav_redeem_voucher, bundle, false)
            }
        }
    }

    /**
     * The outcome depends only on whether the full URI text, including its query, contains the
     * case-sensitive word "AUTHORISED".
     */
    private fun processAdyenPayment(
        uri: Uri,
        isIAREnabled: Boolean,
        eventSender: (MainEvent) -> Unit
    ) {
        // This stays false when no purchase pack is stored, so the rating prompt needs a stored
        // pack.
        var isFirstPurchase = false
        val purchasePack = preferences.lastSelectedPurchasePack
        if (uri.toString().contains("AUTHORISED")) {
            try {
                if (purchasePack != null) {
                    // The first-purchase flag and promo code are read before being cleared, so a
                    // repeated authorised link reports neither again. The stored pack itself is
                    // kept.
                    isFirstPurchase = preferences.isFirstPurchase
                    val promocode = preferences.productPromoCode
                    val orderId = preferences.lastOrderId
                    preferences.productPromoCode = null
                    preferences.isFirstPurchase = false

                    // Product fields are nullable and passed on as they are. Only the currency is
                    // uppercased, using the default locale.
                    analyticsManager.track(
                        AnalyticsEvent.Purchase(
                            reference = purchasePack.onlineProduct?.reference,
                            currencySymbol = purchasePack.currency.uppercase(Locale.getDefault()),
                            amount = purchasePack.onlineProduct?.amountDecimal,
                            bonusPercentage = purchasePack.onlineProduct?.bonus?.percentageExtra,
                            bonusCredits = purchasePack.onlineProduct?.bonus?.amount,
                            promoCode = promocode,
                            orderId = orderId
                        )
                    )
                }

                if (isIAREnabled && isFirstPurchase) {
                    eventSender(MainEvent.ActivateInAppRating)
                }
            } catch (e: Exception) {
                LogUtils.captureSilencedExceptions(e)
            }
            eventSender(MainEvent.ShowSuccessfulPurchaseDialog)
        } else {
            // A failed payment is tracked only when a pack is stored. The failure dialog is shown
            // either way.
            if (purchasePack != null) {
                try {
                    analyticsManager.track(
                        AnalyticsEvent.AdyenTransactionError(
                            reference = purchasePack.onlineProduct?.reference
                        )
                    )
                } catch (e: Exception) {
                    LogUtils.captureSilencedExceptions(e)
                }
            }

            eventSender(MainEvent.ShowFailedPurchaseDialog)
        }
    }

    companion object {
        private const val PATH_ACCOUNT = "account"
        private const val PATH_ADYEN_PAYMENT = "adyen-payment"
        private const val PATH_ASK_IN_APP_RATING = "ask-in-app-rating"
        private const val PATH_AUTHORISED = "AUTHORISED"
        private const val PATH_BRING_A_FRIEND = "bring-a-friend"
        private const val PATH_BUY_CREDITS = "buy-credits"
        private const val PATH_BUY_SPECIFIC_CREDITS = "buy-specific-credits"
        private const val PATH_CALL = "call"
        private const val PATH_CALL_SETTINGS = "call_settings"
        private const val PATH_CONTACTS = "contacts"
        private const val PATH_DEVICE_LOCALE_SETTINGS = "device-locale-settings"
        private const val PATH_FAVORITES = "favorites"
        private const val PATH_HOME = "home"
        private const val PATH_INTERNATIONAL_SMART_CALL_INTRO = "international_smart_call_intro"
        private const val PATH_KEYPAD = "keypad"
        private const val PATH_MESSAGES = "messages"
        private const val PATH_MOBILE_TOP_UP = "mobile_top_up"
        private const val PATH_MORE = "more"
        private const val PATH_MP_FULLFILMENT = "mp_fullfilment"
        private const val PATH_PURCHASE_HISTORY = "purchase_history"
        private const val PATH_RATES = "rates"
        private const val PATH_RECENTS = "recents"
        private const val PATH_REDEEM_VOUCHER = "redeem_voucher"
        private const val PATH_SHARE_CREDITS = "share_credits"
        private const val PATH_SHOP360_PRODUCT_SELECTION = "shop360_product_selection"
        private const val PATH_SHOW_MESSAGE = "show_message"
        private const val PATH_SMART_CALL_INTRO = "smart_call_intro"
        private const val PATH_SUPPORT = "support"
        private const val PATH_VOUCHERS = "vouchers"
        private const val PATH_VOUCHER_PARTNERS = "voucher_partners"
    }
}
