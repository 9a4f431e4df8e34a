/*
 * Tests buying credit end to end under Robolectric. It opens PurchaseHostActivity, MainActivity
 * and VoucherShopsActivity and checks the results in three places: the backend replacement's
 * balances, the requests the backend recorded, and the app's Room purchase history. PlayStore from
 * the billing package controls what Play offers and whether a purchase is paid. payWithGooglePlay
 * registers the backend's packs as Play products and then taps through to the Play purchase
 * screen. backendPackAmounts asks the backend directly, so the tests never hard-code pack amounts.
 * receipts keeps only this account's receipt requests, and withDao opens and closes its own
 * database for each lookup.
 */
package com.norvoza.shop

import android.os.Bundle
import android.webkit.WebView
import androidx.lifecycle.ViewModelProvider
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import com.android.billingclient.api.PlayStore
import com.google.gson.JsonParser
import com.norvoza.R
import com.norvoza.core.extensions.toMoneyString
import com.norvoza.data.local.db.model.InAppPurchaseHistoryEntity
import com.norvoza.di.LocalModule
import com.norvoza.ui.main.MainActivity
import com.norvoza.ui.purchase.host.PurchaseHostActivity
import com.norvoza.ui.purchase.host.PurchaseStartPage
import com.norvoza.ui.voucher_shops.Partner
import com.norvoza.ui.voucher_shops.VoucherShopsActivity
import com.norvoza.ui.voucher_shops.VoucherShopsViewModel
import com.norvoza.tabs.waitFor
import com.norvoza.tabs.waitUntil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.Credentials
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Buying credit: PurchaseHostActivity's add-credits page, Play Billing, voucher shops and the backend. */
@RunWith(RobolectricTestRunner::class)
class AddCreditsTest : ShopTestBase() {

    /**
     * An empty compose rule launches nothing itself. It finds the Compose content of the
     * activities the tests start.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun listsTheBackendsPacksInTheAccountsCurrency() {
        signIn(country = "GB", currency = "GBP")
        remoteConfig("allow_webshop_purchase" to true)
        openAddCredits()

        // Taken from the backend rather than from the screen, so the screen is checked against the
        // API's answer.
        val amounts = backendPackAmounts()
        assertTrue(amounts.isNotEmpty())
        // Each pack is matched by its amount, formatted with toMoneyString the same way the screen
        // formats it.
        amounts.forEach { compose.waitFor("the pack of $it", hasText("GB".toMoneyString(it, "GBP"))) }
    }

    @Test
    fun aPlayPurchaseTheStoreLeavesUnpaidAddsNoCredit() {
        signIn(country = "GB", currency = "GBP", balance = 1.0)
        // No setNextPurchase before this, so the store leaves the purchase unpaid.
        payWithGooglePlay()

        waitUntil("the Play purchase screen") { PlayStore.purchaseScreens().isNotEmpty() }
        // Lets pending UI work finish before checking that nothing was sent or credited.
        compose.waitForIdle()
        assertTrue(receipts().isEmpty())
        // The balance is unchanged, so an exact comparison works.
        assertEquals(1.0, backend.balance(username), 0.0)
    }

    @Test
    fun aPaidPlayPurchaseIsConsumedAndCreditedOnce_andARepeatIsNotCreditedAgain() {
        signIn(country = "GB", currency = "GBP", balance = 1.0)
        // Makes the next Play purchase come back paid with this token.
        PlayStore.setNextPurchase("play-token-1")
        val pack = payWithGooglePlay()

        waitForDialog(app.getString(R.string.credits_purchase_message))
        // Adding the pack to a double balance can leave rounding error, hence the 0.001 tolerance.
        assertEquals(1.0 + pack, backend.balance(username), 0.001)
        assertEquals(1, receipts().size)
        // Nothing remains owned in the store, which means the purchase was consumed.
        assertTrue(PlayStore.owned().isEmpty())

        // Play hands the same purchase over again: the backend already has it (409), no second credit.
        PlayStore.setNextPurchase("play-token-1")
        // Opens Play again from the same add-credits page.
        compose.onNodeWithText(app.getString(R.string.checkout_app_store)).performScrollTo().performClick()
        // A second receipt request shows the app sent the purchase to the backend again.
        waitUntil("the receipt sent again") { receipts().size == 2 }
        waitUntil("the purchase marked as already sent") { storedPurchase("play-token-1")?.status == "EVENT_SENT" }
        assertEquals(1.0 + pack, backend.balance(username), 0.001)
    }

    @Test
    fun aRefusedCardPaymentAddsNoCreditAndShowsTheFailedPurchaseDialog() {
        signIn(country = "GB", currency = "GBP", balance = 1.0)
        remoteConfig("allow_webshop_purchase" to true)
        val host = openAddCredits()
        // Index 1 needs the backend to offer at least two packs.
        val amount = backendPackAmounts()[1]
        compose.waitFor("the buy button", hasText(app.getString(R.string.buy_amount_template, "GB".toMoneyString(amount, "GBP"))))
        compose.onNodeWithText(app.getString(R.string.buy_amount_template, "GB".toMoneyString(amount, "GBP")), useUnmergedTree = true)
            .performClick()

        val webView = host.findViewById<WebView>(R.id.webview)
        // Waits until the WebView has loaded a URL under the backend's payments path.
        waitUntil("the payment page") { shadowOf(webView).lastLoadedUrl?.startsWith("${backend.baseUrl}/payments/") == true }
        // The payment provider sends the card holder back with a refusal.
        shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, "https://platform.acme.example/payment/result?resultCode=REFUSED")

        // The failed-transaction dialog must appear, and the balance must stay as it was.
        waitForDialog(app.getString(R.string.error_transaction_failed))
        assertEquals(1.0, backend.balance(username), 0.0)
    }

    @Test
    fun aPromoCodeTheBackendDoesNotKnowIsAnsweredInvalid_andThePacksComeWithoutBonus() {
        signIn(country = "GB", currency = "GBP")
        remoteConfig("allow_webshop_purchase" to true)
        // The promo code comes in through the start arguments.
        openAddCredits(Bundle().apply { putString("promo", "NOSUCHCODE") })

        waitForDialog(app.getString(R.string.error_invalid_promocode))
        val amount = backendPackAmounts().first()
        compose.waitFor("the packs", hasText("GB".toMoneyString(amount, "GBP")))
        // The unknown code was sent to the promocodes endpoint exactly once.
        assertEquals(listOf("NOSUCHCODE"), backend.requests("purchase/promocodes").map { it.query["code"] })
        assertEquals("default", backend.requests("purchase/available_multiloc2").last().query["promocode"])
    }

    @Test
    fun aPurchaseLeftConsumedInTheDatabaseIsSentOnTheNextStart() {
        signIn(country = "GB", currency = "GBP", balance = 1.0)
        val pack = backendPackAmounts()[1]
        // Uses the same product id pattern that payWithGooglePlay registers with PlayStore, for
        // example credits_5_gbp for a pack of 5.
        val productId = "credits_${pack}_gbp"
        // Runs the Room work on the IO dispatcher, keeping it off the test's main thread.
        runBlocking(Dispatchers.IO) {
            // A row marked CONSUMED with no event amount, currency or promo code, left there as if
            // an earlier run had stopped before sending it.
            withDao { it.insertInAppPurchaseHistory(InAppPurchaseHistoryEntity("play-pending-1", productId, username, "CONSUMED", et_amount = null, et_currency = null, et_promoCode = null)) }
        }

        // Starting MainActivity is what makes the app send the pending purchase.
        start(MainActivity::class.java, MainActivity.getIntent(app))

        waitUntil("the pending receipt sent") { backend.balance(username) > 1.0 }
        assertEquals(1.0 + pack, backend.balance(username), 0.001)
        // Reads product_id out of each receipt's JSON body. toSet means repeated receipts for the
        // same product still match.
        assertEquals(setOf(productId), receipts().map { JsonParser.parseString(it.body).asJsonObject["product_id"].asString }.toSet())
        // Either status counts as sent.
        waitUntil("the purchase marked as sent") { storedPurchase("play-pending-1")?.status in setOf("RECEIPT_SENT", "EVENT_SENT") }
    }

    @Test
    fun theVoucherPartnersPageListsTheBackendsPartnerShopsOfTheAccountsCountry() {
        signIn(country = "GB", currency = "GBP")
        backend.addVoucherPartner("GB", "ott_voucher", "shoprite", "first_voucher")
        // A partner in another country, which must not be listed for a GB account.
        backend.addVoucherPartner("NL", "blu_voucher", "shoprite")
        val host = start(PurchaseHostActivity::class.java, PurchaseHostActivity.getIntent(app, PurchaseStartPage.VOUCHER_PARTNERS))

        // The host passes the voucher partners page on to another activity. The test waits until
        // that start intent is recorded.
        waitUntil("the voucher shops") { shadowOf(host).peekNextStartedActivity() != null }
        // nextStartedActivity takes the recorded intent, and the test starts VoucherShopsActivity
        // with it.
        val shops = start(VoucherShopsActivity::class.java, shadowOf(host).nextStartedActivity)
        // ViewModelProvider on the activity returns the same ViewModel instance the activity uses,
        // so its uiState is the screen's state.
        val state = ViewModelProvider(shops)[VoucherShopsViewModel::class.java].uiState
        waitUntil("the partners") { state.value.voucherPartners.isNotEmpty() }
        // Only the GB partner appears, carrying both of its shop names.
        assertEquals(listOf(Partner("ott_voucher", listOf("shoprite", "first_voucher"))), state.value.voucherPartners)
    }

    private fun openAddCredits(args: Bundle? = null): PurchaseHostActivity =
        start(PurchaseHostActivity::class.java, PurchaseHostActivity.getIntent(app, args = args))

    /**
     * Opens add credits with the Play option and buys the pack the screen preselects with it; the
     * store lists the account's packs in its currency. Returns the pack's amount.
     */
    private fun payWithGooglePlay(): Int {
        // Both flags are turned on so the page shows the Play option and the redesigned packs.
        remoteConfig("allow_webshop_purchase" to true, "show_buy_credits_redesign" to true)
        val amounts = backendPackAmounts()
        // Prices are given in micros, a million per currency unit, so a pack of 5 costs 5_000_000.
        amounts.forEach { PlayStore.addProduct("credits_${it}_gbp", it * 1_000_000L, "GBP") }
        openAddCredits()
        compose.waitFor("the Play option", hasText(app.getString(R.string.checkout_app_store)))
        // The redesigned packs each show their amount (the default promo code gives them no bonus line).
        amounts.forEach { compose.waitFor("the pack of $it", hasText("GB".toMoneyString(it, "GBP"))) }
        // The packs are laid out with a width, and tapping the last one moves the buy button to its amount.
        val last = compose.onNodeWithText("GB".toMoneyString(amounts.last(), "GBP"))
        // A width above zero shows the pack was actually laid out before it is tapped.
        assertTrue(last.fetchSemanticsNode().boundsInRoot.width > 0f)
        last.performClick()
        compose.waitFor("the buy button", hasText(app.getString(R.string.buy_amount_template).format("GB".toMoneyString(amounts.last(), "GBP"))))
        compose.onNodeWithText(app.getString(R.string.checkout_app_store)).performScrollTo().performClick()
        waitUntil("the Play purchase screen") { PlayStore.purchaseScreens().isNotEmpty() }
        // Splitting a product id such as credits_5_gbp on '_' puts the amount at index 1, which
        // gives 5.
        return PlayStore.purchaseScreens().last().split('_')[1].toInt()
    }

    /** The amounts of the packs the backend offers this account, as the API answers them. */
    private fun backendPackAmounts(): List<Int> {
        // Calls the backend directly with the account's Basic credentials, bypassing the app.
        val request = Request.Builder()
            .url("${backend.baseUrl}/v1/account/purchase/available_multiloc2?promocode=default")
            .header("Authorization", Credentials.basic(username, PASSWORD))
            .build()
        val body = OkHttpClient().newCall(request).execute().use { it.body!!.string() }
        return JsonParser.parseString(body).asJsonArray.map { it.asJsonObject["amount"].asInt }
    }

    /** The Play receipts this test's account sent (the replacement serves the whole class). */
    private fun receipts() = backend.requests("purchase/android").filter { it.username == username }

    private fun storedPurchase(token: String): InAppPurchaseHistoryEntity? =
        runBlocking(Dispatchers.IO) { withDao { it.getInAppPurchaseHistoryByToken(username, token).first() } }

    private suspend fun <T> withDao(block: suspend (com.norvoza.data.local.db.daos.InAppPurchaseHistoryDao) -> T): T {
        // Opens a fresh database through LocalModule's provider functions. The finally block
        // closes it even when the block throws.
        val database = LocalModule.providesRoomDatabase(app, LocalModule.providesExecutor(LocalModule.providesUncaughtExceptionHandler(app)))
        return try {
            block(LocalModule.providesInAppPurchaseHistoryDao(database))
        } finally {
            database.close()
        }
    }
}
