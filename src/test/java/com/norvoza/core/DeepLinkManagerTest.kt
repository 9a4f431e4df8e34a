/*
 * Checks what the app does with each deep link by passing it through a real DeepLinkManager and
 * recording every callback as one line of text. The manager is built on real Preferences with the
 * user's country set to NL, real resources, and recording proxies for analytics and for the
 * phone-number repository; the analytics proxy keeps its calls in analytics. open() passes all
 * five callbacks to process, so a test compares the whole ordered list of what happened, and an
 * empty list means nothing happened. The payment test first fills the preferences with the last
 * selected pack, order id, first-purchase mark and promo code, then checks the dialog events and
 * the analytics event built from them.
 */
package com.norvoza.core

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.test.core.app.ApplicationProvider
import com.norvoza.R
import com.norvoza.core.provider.ResourcesProvider
import com.norvoza.data.local.sharedprefs.Preferences
import com.norvoza.domain.features.libphonenumber.usecase.CheckPhoneNumberUseCase
import com.norvoza.domain.features.libphonenumber.usecase.GetCountryByCountryCodeUseCase
import com.norvoza.domain.features.libphonenumber.usecase.GetCountryCodeForPhoneNumberUseCase
import com.norvoza.domain.features.libphonenumber.usecase.GetCountryCodeForRegionUseCase
import com.norvoza.domain.features.libphonenumber.usecase.GetPhoneNumberMetadataUseCase
import com.norvoza.domain.features.libphonenumber.repository.LibPhoneNumberRepository
import com.norvoza.domain.features.purchase.model.BonusModel
import com.norvoza.domain.features.purchase.model.ProductMultiLocationModel
import com.norvoza.domain.features.purchase.model.PurchasePackMultiLocationModel
import com.norvoza.domain.features.user.usecase.GetLocalUserCountryCase
import com.norvoza.domain.manager.AnalyticsManager
import com.norvoza.manager.deeplink.DeepLinkManager
import com.norvoza.manager.libphonenumber.LibPhoneNumberManager
import com.norvoza.shared.analytics.AnalyticsEvent
import com.norvoza.ui.main.MainEvent
import com.norvoza.ui.main.MainNavigationState
import io.intercom.android.sdk.IntercomSpace
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Which screen, tab, dialog or chat each app link opens, as MainViewModel hands it to DeepLinkManager. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DeepLinkManagerTest {

    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * Read from resources, so the links follow whatever the build's custom_scheme holds.
     */
    private val scheme = app.getString(R.string.custom_scheme)
    /**
     * NL is the country for national numbers: the shop360 link turns 0612345678 into +31612345678.
     */
    private val preferences = Preferences(app).apply { userCountry = "NL" }
    /**
     * Filled by the AnalyticsManager proxy with one pair per call: method name and arguments.
     */
    private val analytics = mutableListOf<Pair<String, List<Any?>>>()
    private val manager: DeepLinkManager = run {
        // A single proxy backs all the use cases, and it answers every call with null, false or
        // zero.
        val repository = recording<LibPhoneNumberRepository>()
        DeepLinkManager(
            preferences, ResourcesProvider(app), recording<AnalyticsManager>(analytics),
            LibPhoneNumberManager(
                preferences, PhoneNumberUtil.createInstance(app), GetLocalUserCountryCase(recording()),
                GetCountryCodeForRegionUseCase(repository), GetCountryByCountryCodeUseCase(repository),
                GetCountryCodeForPhoneNumberUseCase(repository), GetPhoneNumberMetadataUseCase(repository),
                CheckPhoneNumberUseCase(repository), ResourcesProvider(app),
            ),
        )
    }

    /**
     * Preferences keep what the tests store, such as the purchase pack and promo code, so they are
     * cleared after every test.
     */
    @After
    fun tearDown() = Preferences.clear()

    /** What processing the link did, each callback as one readable line. */
    private fun open(link: String, isIAREnabled: Boolean = true): List<String> {
        val out = mutableListOf<String>()
        // Args become sorted key=value pairs joined by commas, for example
        // "auto_recharge=true,promo=SPRING,reference=best_value"; null or empty args give an empty
        // string, and trim then drops the trailing space.
        fun Bundle?.text() = this?.keySet()?.sorted()?.joinToString(",") { "$it=${get(it)}" }.orEmpty()
        manager.process(
            Uri.parse(link), isIAREnabled,
            eventSender = { out += "event $it" },
            navigationStateSender = { out += "state $it" },
            navigationSender = { id, args, isTab -> out += "nav ${app.resources.getResourceEntryName(id)} tab=$isTab ${args.text()}".trim() },
            intercomNavigationSender = { out += "intercom $it" },
            availableShopsCallback = { out += "shops" },
        )
        return out
    }

    @Test
    fun eachKnownLinkOpensItsTarget() {
        // Each link must fire exactly one callback. A few entries show the parsing: the path
        // segment after buy-specific-credits becomes reference and auto_recharge=enabled becomes
        // true, account/phone passes sub_path [msisdn, new], and a bare scheme with nothing after
        // it shows the dialer tab.
        val expected = mapOf(
            "$scheme://home" to "nav home tab=true",
            "$scheme://recents" to "nav recents tab=true",
            "$scheme://favorites" to "nav contacts tab=true",
            "$scheme://more" to "nav more_menu tab=true",
            "$scheme://keypad" to "nav dialer tab=true",
            "$scheme://share_credits" to "nav share_credit tab=false",
            "$scheme://redeem_voucher" to "nav nav_redeem_voucher tab=false",
            "$scheme://vouchers" to "nav nav_redeem_voucher tab=false",
            "$scheme://rates" to "nav ratesScreen tab=false",
            "$scheme://bring-a-friend" to "nav bring_a_friend tab=false",
            "$scheme://buy-specific-credits/best_value?promo_code=SPRING&auto_recharge=enabled" to
                "nav add_credits tab=false auto_recharge=true,promo=SPRING,reference=best_value",
            "$scheme://account/phone" to "nav account tab=false sub_path=[msisdn, new]",
            "$scheme://call_settings" to "state ${MainNavigationState.SettingsScreen}",
            "$scheme://smart_call_intro" to "state ${MainNavigationState.SmartCallIntroScreen}",
            "$scheme://device-locale-settings" to "state ${MainNavigationState.DeviceLocaleSettings}",
            "$scheme://purchase_history" to "state ${MainNavigationState.PurchaseHistoryScreen}",
            "$scheme://mp_fullfilment?transaction_id=tx-9" to "state ${MainNavigationState.MobileTopUpFulfillmentScreen("tx-9")}",
            "$scheme://mobile_top_up" to "state ${MainNavigationState.MobileTopUpScreen}",
            "$scheme://shop360_product_selection?msisdn=0612345678&contactName=Ada" to
                "state ${MainNavigationState.MobileTopUpProductsScreen("+31612345678", "Ada")}",
            "$scheme://international_smart_call_intro" to "state ${MainNavigationState.InternationalSmartCallIntroScreen}",
            "$scheme://call/+31201234567" to "state ${MainNavigationState.InCallScreen("+31201234567", true)}",
            "$scheme:" to "event ${MainEvent.ShowDialerTab}",
            "$scheme://ask-in-app-rating" to "event ${MainEvent.ActivateInAppRating}",
            "$scheme://voucher_partners" to "shops",
            "$scheme://messages" to "intercom ${IntercomSpace.Messages}",
            "$scheme://support" to "intercom ${IntercomSpace.Home}",
        )
        for ((link, target) in expected) {
            // The link is the assertion message, so a failure names the entry, and a link that
            // fires no callback or two fails as well.
            assertEquals(link, listOf(target), open(link))
        }
    }

    @Test
    fun theKeypadLinkThePageFragmentLaunchesOpensTheAppOnTheDialerTab() {
        // A literal scheme, not the resource value, so the check below covers the intent filter
        // declared for this exact link.
        val link = "exampleapp://keypad"
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE)
        // A VIEW intent in the BROWSABLE category, as a browser sends it, has to resolve to
        // MainActivity through the manifest.
        assertEquals("com.norvoza.ui.main.MainActivity", app.packageManager.resolveActivity(intent, 0)?.activityInfo?.name)
        assertEquals(listOf("nav dialer tab=true"), open(link))
    }

    @Test
    fun unknownLinksOtherSchemesAndDisabledRatingOpenNothing() {
        assertEquals(emptyList<String>(), open("$scheme://no_such_page"))
        assertEquals(emptyList<String>(), open("https://home"))
        // The rating link is ignored when in-app rating is turned off.
        assertEquals(emptyList<String>(), open("$scheme://ask-in-app-rating", isIAREnabled = false))
    }

    @Test
    fun aCardPaymentResultShowsItsDialogAndReportsThePurchase() {
        // The expected event shows amounts in minor units turned into whole ones: an amount of
        // 1000 gives 10.0 and a bonus of 150 gives 1.5, with the bonus 15 passed as is.
        val product = ProductMultiLocationModel(
            payLocation = "online", purchasePackId = 3, reference = "best_value", allowRecurring = false,
            amount = 1000, amountReal = null, amountFormatted = "€10", amountRealFormatted = null, amountFee = null,
            amountFeeFormatted = null, currency = "EUR", bonus = BonusModel(150, "€1.50", 15, null), topUpAmount = null, position = 1,
        )
        // The pack's currency is "eur" while the product's is "EUR", and the reported event
        // carries "EUR".
        preferences.lastSelectedPurchasePack = PurchasePackMultiLocationModel(
            amount = 1000, amountFormatted = "€10", currency = "eur", isHighlighted = false, products = listOf(product), bonus = null,
        )
        preferences.lastOrderId = "order-7"
        preferences.isFirstPurchase = true
        preferences.productPromoCode = "SPRING"

        // An authorised result fires two events in this order: the rating request first, then the
        // success dialog.
        assertEquals(
            listOf("event ${MainEvent.ActivateInAppRating}", "event ${MainEvent.ShowSuccessfulPurchaseDialog}"),
            open("$scheme://adyen-payment?resultCode=AUTHORISED"),
        )
        // Exactly one track call, with one argument: the purchase event.
        val purchase = analytics.single { it.first == "track" }.second.single()
        assertEquals(AnalyticsEvent.Purchase("best_value", "EUR", 10.0, 15, 1.5, "SPRING", "order-7"), purchase)
        // The first purchase is reported once: the promo code and the first-purchase mark are used up.
        assertEquals(listOf(false, null), listOf(preferences.isFirstPurchase, preferences.productPromoCode))

        // Cleared so that only the refused payment's calls are checked below.
        analytics.clear()
        assertEquals(listOf("event ${MainEvent.ShowFailedPurchaseDialog}"), open("$scheme://adyen-payment?resultCode=REFUSED"))
        // A refused result reports a transaction error with the product reference, and nothing
        // else.
        assertEquals(AnalyticsEvent.AdyenTransactionError("best_value"), analytics.single().second.single())
    }
}
