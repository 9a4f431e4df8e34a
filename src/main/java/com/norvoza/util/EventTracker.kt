/*
 * Sends most app events to four analytics services (AppsFlyer, Firebase Analytics, Segment and
 * Intercom), building a separate payload for each one: a HashMap for AppsFlyer, a Bundle for
 * Firebase, Segment Properties and a map for Intercom. The single instance is created lazily by
 * the companion's instance(). Its constructor captures the App instance and runs init(), which
 * registers this object as AppsFlyer's conversion listener, pushes the logged-in user id to every
 * service and then starts AppsFlyer. Both successful-purchase paths chain into the private
 * trackFirstPurchase when told the purchase is the first one. AppsFlyer attribution callbacks
 * write any promo_code they carry into Preferences.
 */
package com.norvoza.util

import android.os.Build
import android.os.Bundle
import android.os.Debug
import androidx.core.app.NotificationManagerCompat
import androidx.core.os.bundleOf
import com.appsflyer.AFInAppEventParameterName
import com.appsflyer.AppsFlyerConversionListener
import com.appsflyer.AppsFlyerLib
import com.github.jksiezni.permissive.Permissive
import com.google.firebase.analytics.FirebaseAnalytics
import com.norvoza.App
import com.norvoza.extensions.utils.captureSilencedExceptions
import com.norvoza.models.PurchasePack
import com.segment.analytics.Analytics
import com.segment.analytics.Properties
import io.intercom.android.sdk.Intercom
import io.intercom.android.sdk.UserAttributes
import io.michaelrocks.libphonenumber.android.NumberParseException
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import org.json.JSONException
import org.json.JSONObject
import timber.log.Timber
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.Locale

/**
 * Sends app events to AppsFlyer, Firebase, Segment and Intercom.
 */
class EventTracker private constructor() : AppsFlyerConversionListener {

    /**
     * Captured once at construction from App.instance(). init() dereferences it with !! while the
     * constructor runs, so the first instance() call throws if App.instance() is still null at
     * that moment.
     */
    private val appContext: App?

    init {
        appContext = App.instance()

        // init() runs inside the constructor, so the first instance() call is what configures and
        // starts AppsFlyer and identifies the user.
        init()
    }

    /**
     * Pushes the current user's username as the user id to Segment identify, Firebase, AppsFlyer's
     * customer user id and Intercom. It does nothing when there is no user, or when the username
     * is null or empty.
     */
    fun setUserId() {
        // App.instance() is forced with !!, so this method requires the application object to
        // exist even when no user is logged in.
        if (App.instance()!!.user == null) {
            return
        }
        val userId = App.instance()!!.user!!.username
        if (!userId.isNullOrEmpty()) {
            // Identify user with the user id
            Analytics.with(appContext).identify(userId!!)
            FirebaseAnalytics.getInstance(appContext!!).setUserId(userId!!);

            // Set user id in AppsFlyer
            AppsFlyerLib.getInstance().setCustomerUserId(userId!!)

            // Intercom
            Intercom.client().updateUser(UserAttributes.Builder()
                .withUserId(userId!!)
                .build())
        }
    }

    /**
     * Holds the event and property names used by the tracking methods. The public ones are visible
     * to callers, while the private ones are used only inside this class.
     */
    companion object {

        // Core events
        private const val VIEWED_PAYMENT_SUMMARY_SCREEN_EVENT = "viewed_payment_summary_screen"

        // Screen categories
        const val SCREEN_CATEGORY_MAIN = "MAIN"
        /**
         * Private, and used only for the Segment screen calls of the payment summary and
         * select-payment-method screens.
         */
        private const val SCREEN_CATEGORY_PAYMENT = "PAYMENT"
        const val SCREEN_CATEGORY_REGISTRATION = "REGISTRATION"

        // Screen-specific events
        const val VIEWED_KEYPAD_SCREEN = "viewed_keypad_screen"
        const val VIEWED_CALL_SCREEN = "viewed_call_screen"
        const val VIEWED_CALL_SUMMARY_SCREEN = "viewed_call_summary_screen"
        const val VIEWED_RECENT_SCREEN = "viewed_recents_screen"
        const val VIEWED_CONTACTS_SCREEN = "viewed_contacts_screen"
        const val VIEWED_CONTACTS_DETAILS_SCREEN = "viewed_contact_details_screen"
        const val VIEWED_MESSAGES_SCREEN = "viewed_messages_screen"
        const val VIEWED_ACCOUNT_SCREEN = "viewed_account_screen"
        const val VIEWED_SHARE_CREDITS_SCREEN = "viewed_share_credits_screen"
        const val VIEWED_SUPPORT_SCREEN = "viewed_support_screen"
        const val VIEWED_RATES_SCREEN = "viewed_rates_screen"
        const val VIEWED_LOGIN_SCREEN = "viewed_login_screen"
        const val VIEWED_VERIFICATION_CODE_SCREEN = "viewed_verification_screen"
        const val VIEWED_SELECT_CURRENCY_SCREEN = "viewed_select_currency_screen"
        const val VIEWED_BRING_A_FRIEND_SCREEN = "viewed_bring_a_friend_screen"
        const val VIEWED_ADD_AGENT_CODE_SCREEN = "viewed_add_agent_code_screen"
        const val VIEWED_PROMOCODE_SCREEN = "viewed_promocode_field"
        const val VIEWED_REDEEM_VOUCHER_SCREEN = "viewed_redeem_voucher_screen"

        // App-specific events
        const val ADYEN_TRANSACTION_COMPLETED_EVENT = "adyen_transaction_completed"
        const val PERMISSIONS_STATE_EVENT = "permissions_state"
        private const val CALL_SUCCESSFUL_EVENT = "call_successful"
        private const val CALL_UNSUCCESSFUL_EVENT = "call_unsuccessful"

        // Event properties
        private const val SIP_CALL_ID = "sip_call_id"
        private const val CALLED_NUMBER = "called_number"
        private const val CALL_DURATION = "call_duration"
        private const val CALL_COST_TOTAL = "call_cost_total"
        private const val CALL_ERROR_CODE = "error_code"
        private const val CALL_ERROR_MESSAGE = "error_message"
        const val CURRENCY = "currency"
        private const val CALL_COUNTRY = "call_country"
        private const val CALL_COST_PER_MINUTE = "call_cost_per_min"
        private const val CALL_CURRENCY = "call_currency"
        private const val CALL_START_FEE = "call_start_fee"
        private const val CALL_FREE_SECONDS = "call_free_seconds"
        const val PRODUCT_NAME = "product_name"
        const val PRICE = "price"
        const val PROMOCODE = "promocode"
        const val BONUS_PERCENTAGE = "bonus_percentage"
        private const val BONUS_CREDITS = "bonus_credits"
        const val PUSH_PERMISSIONS = "push_permissions"
        const val CALL_PERMISSIONS = "call_permissions"
        const val CONTACTS_PERMISSIONS = "contacts_permissions"

        /**
         * These names are var, not const. trackRedeemedVoucher picks and compares event names by
         * reading their current values, so reassigning FIRST_VOUCHER_REDEEMED_EVENT or
         * VOUCHER_REDEEMED_EVENT changes both the names sent and the follow-up check there.
         */
        var VOUCHER_REDEEMED_EVENT = "voucher_redeemed"
        var FIRST_VOUCHER_REDEEMED_EVENT = "first_voucher_redeemed"
        var VOUCHER_REDEMPTION_FAILED = "voucher_redemption_failed"
        var VOUCHER_CODE = "voucher_code"
        var VOUCHER_PROVIDER = "voucher_provider"
        var VOUCHER_VALUE = "value"
        /**
         * Null until the first instance() call, then holds the one tracker for the life of the
         * process.
         */
        private var instance: EventTracker? = null

        /**
         * The event tracker is implemented as a singleton, and the
         * only way to instantiate an event tracker is through [instance]
         */
        fun instance(): EventTracker {
            // The first call constructs the tracker, which also starts AppsFlyer through init().
            // Later calls return the same object.
            if (instance == null) {
                instance = EventTracker()
            }
            return instance!!
        }
    }


    /**
     * Calls AppsFlyer start again with the same key that init() already used when the singleton
     * was created.
     */
    fun trackOpen() {
        AppsFlyerLib.getInstance().start(appContext!!, "YOUR_APPSFLYER_DEV_KEY");
    }

    /**
     * Order matters here. AppsFlyer init registers this object as the conversion listener, and the
     * user id, invite link and IMEI/Android ID switches are all applied before start is called.
     */
    private fun init() {

        // Apps Flyer
        AppsFlyerLib.getInstance().init("YOUR_APPSFLYER_DEV_KEY", this, appContext!!)

        // Also identifies the user in Firebase, Segment and Intercom, so those calls happen as
        // soon as the singleton is first created.
        setUserId()

        AppsFlyerLib.getInstance().setAppInviteOneLink("YOUR_ONELINK_ID")

        // Disable the IMEI collection
        AppsFlyerLib.getInstance().setCollectIMEI(false);
        AppsFlyerLib.getInstance().setCollectAndroidID(false);
        // Start collecting data
        AppsFlyerLib.getInstance().start(appContext, "YOUR_APPSFLYER_DEV_KEY")
        // The check runs once, at construction, so debug logging is on only if a debugger was
        // attached at that moment.
        if (Debug.isDebuggerConnected()) {
            AppsFlyerLib.getInstance().setDebugLog(true)
        }
    }

    // Events tracking methods

    // Registration process
    fun trackNewUserSmsSent() {
        // Each of these parameterless funnel events sends the same literal name to all four
        // services with no properties. Firebase receives a null Bundle.
        AppsFlyerLib.getInstance().logEvent(appContext, "activation_code_sent", null)
        FirebaseAnalytics.getInstance(appContext!!).logEvent("activation_code_sent", null)

        Analytics.with(appContext).track("activation_code_sent")
        Intercom.client().logEvent("activation_code_sent")
    }

    fun trackNewUserRegistered() {
        AppsFlyerLib.getInstance().logEvent(appContext, "registration", null)
        FirebaseAnalytics.getInstance(appContext!!).logEvent("registration", null)

        Analytics.with(appContext).track("registration")
        Intercom.client().logEvent("registration")
    }

    fun trackTelephoneNumberVerified() {
        AppsFlyerLib.getInstance().logEvent(appContext, "telephone_number_verified", null)
        FirebaseAnalytics.getInstance(appContext!!).logEvent("telephone_number_verified", null)

        Analytics.with(appContext).track("telephone_number_verified")
        Intercom.client().logEvent("telephone_number_verified")
    }

    fun trackInApplicationReviewTriggered() {
        AppsFlyerLib.getInstance().logEvent(appContext, "review_dialog_triggered", null)
        FirebaseAnalytics.getInstance(appContext!!).logEvent("review_dialog_triggered", null)

        Analytics.with(appContext).track("review_dialog_triggered")
        Intercom.client().logEvent("review_dialog_triggered")
    }

    fun trackSelectedOnlinePayment() {
        AppsFlyerLib.getInstance().logEvent(appContext, "selected_online_payment", null)
        FirebaseAnalytics.getInstance(appContext!!).logEvent("selected_online_payment", null)

        Analytics.with(appContext).track("selected_online_payment")
        Intercom.client().logEvent("selected_online_payment")
    }

    fun trackSelectedInAppPurchase() {
        AppsFlyerLib.getInstance().logEvent(appContext, "selected_iap", null)
        FirebaseAnalytics.getInstance(appContext!!).logEvent("selected_iap", null)

        Analytics.with(appContext).track("selected_iap")
        Intercom.client().logEvent("selected_iap")
    }

    /**
     * Logs in_app_purchase to AppsFlyer, Segment and Intercom (not Firebase) with revenue and
     * upper-cased currency. It then delegates to trackFirstPurchase with affiliation "IAP" when
     * isFirstPurchase is true. currencySymbol must be non-null because it is forced with !!.
     */
    fun trackSuccessfulInAppPurchase(purchasePack: PurchasePack, isFirstPurchase: Boolean, promocode: String?) {
        val eventValuesApps = HashMap<String, Any?>()
        val eventValuesIntercom = LinkedHashMap<String, Any?>()

        // AppsFlyer and Intercom get amount as it is, so a null amount is sent as null to them,
        // while Segment below falls back to 0.0.
        eventValuesApps.put(AFInAppEventParameterName.REVENUE, purchasePack.amount)
        // Upper-cases with the default locale, e.g. "eur" becomes "EUR". Intercom below uses
        // uppercase(), which is locale-independent, so the two results differ only under locales
        // with special casing rules such as Turkish.
        eventValuesApps.put(AFInAppEventParameterName.CURRENCY, purchasePack.currencySymbol!!.uppercase(Locale.getDefault()))

        AppsFlyerLib.getInstance().logEvent(appContext, "in_app_purchase", eventValuesApps)

        // Segment
        val properties = Properties().putCurrency(purchasePack.currencySymbol!!.uppercase(Locale.getDefault())).putRevenue(purchasePack.amount ?: 0.0)

        Analytics.with(appContext).track("in_app_purchase", properties)

        // Intercom
        eventValuesIntercom.put("revenue", purchasePack.amount)
        eventValuesIntercom.put("currency", purchasePack.currencySymbol!!.uppercase())
        Intercom.client().logEvent("in_app_purchase", eventValuesIntercom.toMap())

        if (isFirstPurchase) {
            // trackFirstPurchase then sends a separate first_purchase event, and that one also
            // reaches Firebase, which this method's own event skips.
            trackFirstPurchase(purchasePack, "IAP", promocode)
        }
    }

    /**
     * Reports a cancelled in-app purchase to all four services with the purchase reference: under
     * PARAM_1 for AppsFlyer and under "reference" for the others. The reference is passed through
     * even when it is null.
     */
    fun trackCancelledInAppPurchase(reference: String?) {
        AppsFlyerLib.getInstance().logEvent(appContext, "in_app_purchase_cancelled", mapOf(AFInAppEventParameterName.PARAM_1 to reference))

        val bundle = bundleOf("reference" to reference)
        FirebaseAnalytics.getInstance(appContext!!).logEvent("in_app_purchase_cancelled", bundle)

        val properties = Properties().apply { put("reference", reference) }
        Analytics.with(appContext).track("in_app_purchase_cancelled", properties)

        // Intercom
        Intercom.client().logEvent("in_app_purchase_cancelled", mapOf("reference" to reference))
    }

    /**
     * Same shape as trackCancelledInAppPurchase, sent under the in_app_purchase_error event name.
     */
    fun trackInAppPurchaseError(reference: String?) {
        AppsFlyerLib.getInstance().logEvent(appContext, "in_app_purchase_error", mapOf(AFInAppEventParameterName.PARAM_1 to reference))

        val bundle = bundleOf("reference" to reference)
        FirebaseAnalytics.getInstance(appContext!!).logEvent("in_app_purchase_error", bundle)

        val properties = Properties().apply { put("reference", reference) }
        Analytics.with(appContext).track("in_app_purchase_error", properties)

        // Intercom
        Intercom.client().logEvent("in_app_purchase_error", mapOf("reference" to reference))
    }

    /**
     * All four services get the same keys. callCountry is stored under CALL_COUNTRY, and the caller
     * supplies it rather than it being derived from the number.
     */
    fun trackPhoneCallSuccessful(
        callDuration: Int, callCost: Double,
        callCountry: String?, sipCallId: String?, calleeNumber: String?,
        callCostPerMinute: Double, callCurrency: String?, callStartFee: Double, callFreeSeconds: Int
    ) {

        // AppsFlyer receives all nine values unconditionally, including NaN doubles and a null
        // number, SIP id, country or currency.
        val eventValues = HashMap<String, Any?>()
        eventValues.put(CALLED_NUMBER, calleeNumber)
        eventValues.put(SIP_CALL_ID, sipCallId)
        eventValues.put(CALL_DURATION, callDuration)
        eventValues.put(CALL_COST_TOTAL, callCost)
        eventValues.put(CALL_COUNTRY, callCountry)
        eventValues.put(CALL_COST_PER_MINUTE, callCostPerMinute)
        eventValues.put(CALL_CURRENCY, callCurrency)
        eventValues.put(CALL_START_FEE, callStartFee)
        eventValues.put(CALL_FREE_SECONDS, callFreeSeconds)
        AppsFlyerLib.getInstance().logEvent(appContext, CALL_SUCCESSFUL_EVENT, eventValues)

        val params = Bundle()
        params.putString(CALLED_NUMBER, calleeNumber)
        params.putString(SIP_CALL_ID, sipCallId)
        params.putInt(CALL_DURATION, callDuration)
        params.putDouble(CALL_COST_TOTAL, callCost)
        params.putString(CALL_COUNTRY, callCountry)
        params.putDouble(CALL_COST_PER_MINUTE, callCostPerMinute)
        params.putString(CALL_CURRENCY, callCurrency)
        params.putDouble(CALL_START_FEE, callStartFee)
        // Firebase gets the free seconds as a double, e.g. 30 becomes 30.0, while the other
        // services receive the Int.
        params.putDouble(CALL_FREE_SECONDS, callFreeSeconds.toDouble())
        FirebaseAnalytics.getInstance(appContext!!).logEvent(CALL_SUCCESSFUL_EVENT, params)

        // Segment
        val properties = Properties().putValue(CALLED_NUMBER, calleeNumber).putValue(SIP_CALL_ID, sipCallId).putValue(CALL_DURATION, callDuration).putValue(CALL_COUNTRY, callCountry).putValue(CALL_FREE_SECONDS, callFreeSeconds)

        // Segment is the only service that filters values. A NaN cost total, per-minute cost or
        // start fee is left out, while duration, country, number, SIP id and free seconds are
        // always added. Example: callCost = NaN and callStartFee = 0.5 give a Segment event with
        // call_start_fee but no call_cost_total.
        if (!callCost.isNaN()) {
            properties.putValue(CALL_COST_TOTAL, callCost)
        }

        if (!callCostPerMinute.isNaN()) {
            properties.putValue(CALL_COST_PER_MINUTE, callCostPerMinute)
        }

        // A null or empty currency is left out of the Segment properties only. The other three
        // services still receive it, null included.
        if (callCurrency != null && callCurrency.isNotEmpty()) {
            properties.putValue(CALL_CURRENCY, callCurrency)
        }

        if (!callStartFee.isNaN()) {
            properties.putValue(CALL_START_FEE, callStartFee)
        }

        Analytics.with(appContext).track("call_successful", properties)

        // Intercom
        val intercomEventProperties = mapOf(CALLED_NUMBER to calleeNumber, SIP_CALL_ID to sipCallId, CALL_DURATION to callDuration, CALL_COUNTRY to callCountry, CALL_START_FEE to callStartFee, CALL_FREE_SECONDS to callFreeSeconds, CALL_COST_PER_MINUTE to callCostPerMinute, CALL_CURRENCY to callCurrency, CALL_COST_TOTAL to callCost)
        // Intercom, like AppsFlyer, gets every value unfiltered.
        Intercom.client().logEvent("call_successful", intercomEventProperties)
    }

    /**
     * Unlike the successful-call method, this one derives the call country itself by parsing the
     * callee number and mapping it back to a region code. If parsing fails, the exception goes to
     * captureSilencedExceptions and cntryIso stays null. The four other keys are always sent.
     */
    fun trackPhoneCallUnsuccessful(sipCallId: String?, calleeTelNumber: String, errorCode: String, errorMessage: String) {
        val phoneUtil: PhoneNumberUtil
        var cntryIso: String? = null

        phoneUtil = PhoneNumberUtil.createInstance(appContext)
        try {
            // The value from getUserCountry() acts as the default region, which matters only for
            // numbers without an international prefix. A number starting with + resolves to its
            // own country. Requires App.instance() and its preferences to be non-null.
            cntryIso = phoneUtil.getRegionCodeForNumber(phoneUtil.parse(calleeTelNumber, App.instance()!!.preferences!!.getUserCountry()))
        } catch (e: NumberParseException) {
            captureSilencedExceptions(e)
        }

        val eventValues = HashMap<String, Any?>()
        eventValues.put(SIP_CALL_ID, sipCallId)
        eventValues.put(CALLED_NUMBER, calleeTelNumber)
        eventValues.put(CALL_ERROR_CODE, errorCode)
        eventValues.put(CALL_ERROR_MESSAGE, errorMessage)
        if (cntryIso != null) {
            eventValues.put(CALL_COUNTRY, cntryIso)
        }
        // CALL_COUNTRY is added only when a region code was found, so each payload here carries
        // four or five keys.
        AppsFlyerLib.getInstance().logEvent(appContext, CALL_UNSUCCESSFUL_EVENT, eventValues)

        val params = Bundle()
        params.putString(SIP_CALL_ID, sipCallId)
        params.putString(CALLED_NUMBER, calleeTelNumber)
        params.putString(CALL_ERROR_CODE, errorCode)
        params.putString(CALL_ERROR_MESSAGE, errorMessage)
        if (cntryIso != null) {
            params.putString(CALL_COUNTRY, cntryIso)
        }
        FirebaseAnalytics.getInstance(appContext!!).logEvent(CALL_UNSUCCESSFUL_EVENT, params)

        // Segment
        val properties = Properties().putValue(SIP_CALL_ID, sipCallId).putValue(CALLED_NUMBER, calleeTelNumber).putValue(CALL_ERROR_CODE, errorCode).putValue(CALL_ERROR_MESSAGE, errorMessage)
        if (cntryIso != null) {
            properties.putValue(CALL_COUNTRY, cntryIso)
        }
        Analytics.with(appContext).track(CALL_UNSUCCESSFUL_EVENT, properties)

        // Intercom
        val intercomEventProperties: MutableMap<String, Any?> = mutableMapOf(SIP_CALL_ID to sipCallId, CALLED_NUMBER to calleeTelNumber, CALL_ERROR_CODE to errorCode, CALL_ERROR_MESSAGE to errorMessage)
        if (cntryIso != null) {
            intercomEventProperties.put(CALL_COUNTRY, cntryIso)
        }
        Intercom.client().logEvent(CALL_UNSUCCESSFUL_EVENT, intercomEventProperties.toMap())

    }

    /**
     * Reports a completed payment to AppsFlyer and Intercom, then to Firebase (twice) and Segment.
     * It then chains to trackFirstPurchase when isFirstPurchase is true. Bonus percentage, bonus
     * credits and promocode are added to every payload only when they are non-null.
     */
    fun trackSuccessfulTransaction(purchasePack: PurchasePack, isFirstPurchase: Boolean, promocode: String?) {
        val percentage = purchasePack.bonusPercentage
        val numCredits = purchasePack.bonusCredits

        val eventValuesApps = HashMap<String, Any?>()
        val eventValuesIntercom = LinkedHashMap<String, Any?>()

        Timber.e("Purchase pack here is ==> $purchasePack")
        // A null amount is reported as 0.0 in every payload of this event.
        val amount = purchasePack.amount ?: 0.0

        eventValuesApps.put(AFInAppEventParameterName.REVENUE, amount)
        eventValuesApps.put(AFInAppEventParameterName.PARAM_1, purchasePack.reference)
        eventValuesApps.put(AFInAppEventParameterName.CURRENCY, purchasePack.currencySymbol!!.uppercase(Locale.getDefault()))

        eventValuesIntercom.put("value", amount)
        eventValuesIntercom.put("item_name", purchasePack.reference)
        eventValuesIntercom.put("currency", purchasePack.currencySymbol!!.uppercase())

        if (percentage != null) {
            eventValuesApps.put(BONUS_PERCENTAGE, percentage)
            eventValuesIntercom.put(BONUS_PERCENTAGE, percentage)
        }

        if (numCredits != null) {
            eventValuesApps.put(BONUS_CREDITS, numCredits)
            eventValuesIntercom.put(BONUS_CREDITS, numCredits)
        }
        if (promocode != null) {
            eventValuesApps.put(PROMOCODE, promocode)
            eventValuesIntercom.put(PROMOCODE, promocode)
        }
        AppsFlyerLib.getInstance().logEvent(appContext, ADYEN_TRANSACTION_COMPLETED_EVENT, eventValuesApps)

        // Intercom
        Intercom.client().logEvent(ADYEN_TRANSACTION_COMPLETED_EVENT, eventValuesIntercom.toMap())

        val params = Bundle()
        params.putString(CURRENCY, purchasePack.currencySymbol!!.uppercase(Locale.getDefault()))
        params.putString("item_name", purchasePack.reference)
        params.putDouble("value", amount)
        params.putDouble(PRICE, amount)

        if (percentage != null) {
            params.putInt(BONUS_PERCENTAGE, percentage)
        }
        if (numCredits != null) {
            params.putDouble(BONUS_CREDITS, numCredits)
        }
        if (promocode != null) {
            params.putString(PROMOCODE, promocode)
        }

        // The same Bundle is logged twice: once under Firebase's purchase event name and once
        // under ADYEN_TRANSACTION_COMPLETED_EVENT. Both carry currency, item_name, value and
        // price, where value and price hold the same amount.
        FirebaseAnalytics.getInstance(appContext!!).logEvent("purchase", params)
        // appContext is a private val, so after the !! on the line above it is smart-cast to
        // non-null and needs no second !!.
        FirebaseAnalytics.getInstance(appContext).logEvent(ADYEN_TRANSACTION_COMPLETED_EVENT, params)

        // Segment's typed helpers store the amount as price and the reference as product id. The
        // optional bonus and promocode keys are added below.
        val properties = Properties().putCurrency(purchasePack.currencySymbol!!.uppercase(Locale.getDefault())).putPrice(amount).putProductId(purchasePack.reference)
        if (percentage != null) {
            properties.put(BONUS_PERCENTAGE, percentage)
        }
        if (numCredits != null) {
            properties.put(BONUS_CREDITS, numCredits)
        }
        if (promocode != null) {
            properties.put(PROMOCODE, promocode)
        }

        // Segment
        Analytics.with(appContext).track(ADYEN_TRANSACTION_COMPLETED_EVENT, properties)

        if (isFirstPurchase) {
            trackFirstPurchase(purchasePack, "Adyen", promocode)
        }
    }

    /**
     * Shared by the in-app and online payment paths, which differ only in the affiliation string.
     * It sends first_purchase to all four services with revenue, reference, upper-cased currency,
     * the optional bonus and promocode keys, and the affiliation. A null amount becomes 0.0 here,
     * even for the in-app path, whose own event sends it as null.
     */
    private fun trackFirstPurchase(purchasePack: PurchasePack, affiliation: String, promocode: String?) {
        val percentage = purchasePack.bonusPercentage
        val numCredits = purchasePack.bonusCredits

        val eventValues = HashMap<String, Any?>()

        val amount = purchasePack.amount ?: 0.0

        eventValues.put(AFInAppEventParameterName.REVENUE, amount)
        eventValues.put(AFInAppEventParameterName.PARAM_1, purchasePack.reference)
        eventValues.put(AFInAppEventParameterName.CURRENCY, purchasePack.currencySymbol!!.uppercase(Locale.getDefault()))

        val params = Bundle()
        params.putString(CURRENCY, purchasePack.currencySymbol!!.uppercase(Locale.getDefault()))
        params.putString("item_name", purchasePack.reference)
        params.putDouble("value", amount)
        params.putDouble(PRICE, amount)

        var properties = Properties().putCurrency(purchasePack.currencySymbol!!.uppercase(Locale.getDefault())).putPrice(amount).putProductId(purchasePack.reference)

        // Intercom
        var eventValuesIntercom = LinkedHashMap<String, Any?>()
        // Intercom receives the amount twice, as value and as price, and the reference under id
        // rather than item_name.
        eventValuesIntercom["value"] = amount
        eventValuesIntercom["price"] = amount
        eventValuesIntercom["id"] = purchasePack.reference
        eventValuesIntercom["currency"] = purchasePack.currencySymbol!!.uppercase()


        if (percentage != null) {
            params.putInt(BONUS_PERCENTAGE, percentage)
            eventValues.put(BONUS_PERCENTAGE, percentage)
            properties.put(BONUS_PERCENTAGE, percentage)
            eventValuesIntercom.put(BONUS_PERCENTAGE, percentage)
        }
        if (numCredits != null) {
            eventValues.put(BONUS_CREDITS, numCredits)
            params.putDouble(BONUS_CREDITS, numCredits)
            properties.put(BONUS_CREDITS, numCredits)
            eventValuesIntercom.put(BONUS_CREDITS, numCredits)
        }
        if (promocode != null) {
            eventValues.put(PROMOCODE, promocode)
            params.putString(PROMOCODE, promocode)
            properties.put(PROMOCODE, promocode)
            eventValuesIntercom.put(PROMOCODE, promocode)
        }

        // Affiliation is always included: under AppsFlyer's PARAM_2, since PARAM_1 already carries
        // the reference, and under "affiliation" for the other services.
        eventValues.put(AFInAppEventParameterName.PARAM_2, affiliation)
        params.putString("affiliation", affiliation)
        properties.put("affiliation", affiliation)
        eventValuesIntercom.put("affiliation", affiliation)

        AppsFlyerLib.getInstance().logEvent(appContext, "first_purchase", eventValues)

        FirebaseAnalytics.getInstance(appContext!!).logEvent("first_purchase", params)

        Analytics.with(appContext).track("first_purchase", properties)

        // Intercom
        Intercom.client().logEvent("first_purchase", eventValuesIntercom.toMap())
    }

    /**
     * Reports a failed payment with only the pack reference: PARAM_1 for AppsFlyer, item_name for
     * Firebase and Intercom, and product id for Segment.
     */
    fun trackUnsuccessfulTransaction(purchasePack: PurchasePack) {
        val eventValues = HashMap<String, Any?>()
        eventValues.put(AFInAppEventParameterName.PARAM_1, purchasePack.reference)

        AppsFlyerLib.getInstance().logEvent(appContext, "adyen_transaction_error", eventValues)

        val params = Bundle()
        params.putString("item_name", purchasePack.reference)

        FirebaseAnalytics.getInstance(appContext!!).logEvent("adyen_transaction_error", params)

        val properties = Properties().putProductId(purchasePack.reference)
        Analytics.with(appContext).track("adyen_transaction_error", properties)

        // Intercom
        val intercomEventProperties = mapOf("item_name" to purchasePack.reference)
        Intercom.client().logEvent("adyen_transaction_error", intercomEventProperties)
    }

    /**
     * Segment records this as a screen view under the MAIN category, while the other three
     * services get a plain event of the same name with no payload.
     */
    fun trackViewedBuyCreditsScreen() {
        Analytics.with(appContext).screen(SCREEN_CATEGORY_MAIN, "viewed_buy_credits_screen", null, null)
        AppsFlyerLib.getInstance().logEvent(appContext, "viewed_buy_credits_screen", null)
        FirebaseAnalytics.getInstance(appContext!!).logEvent("viewed_buy_credits_screen", null)

        // Intercom
        Intercom.client().logEvent("viewed_buy_credits_screen")
    }

    fun trackViewedSelectAndroidPurchaseMethodScreen() {
        Analytics.with(appContext).screen(SCREEN_CATEGORY_MAIN, "viewed_select_android_purchase_method", null, null)
        AppsFlyerLib.getInstance().logEvent(appContext, "viewed_select_android_purchase_method", null)
        FirebaseAnalytics.getInstance(appContext!!).logEvent("viewed_select_android_purchase_method", null)

        // Intercom
        Intercom.client().logEvent("viewed_select_android_purchase_method")
    }

    /**
     * Always sends product name and upper-cased currency, plus price, promocode, bonus percentage
     * and bonus credits only when they are present. Segment records it as a screen in the PAYMENT
     * category with the properties attached, while the other three services get an event.
     */
    fun trackViewedPaymentSummaryScreen(purchasePack: PurchasePack, promocode: String?) {
        var eventAmountFinal: Double?
        val percentage = purchasePack.bonusPercentage
        val numCredits = purchasePack.bonusCredits

        // If reading amount throws NumberFormatException, the exception is passed to
        // captureSilencedExceptions and price is left out of all four payloads. A null amount also
        // leaves price out.
        try {
            eventAmountFinal = purchasePack.amount
        } catch (e: NumberFormatException) {
            eventAmountFinal = null
            captureSilencedExceptions(e)
        }

        // AppsFlyer
        val eventValues = HashMap<String, Any?>()
        // Firebase analytics
        val params = Bundle()
        // Segment
        var properties = Properties()
        // Intercom
        val eventValuesIntercom = LinkedHashMap<String, Any?>()

        eventValues[PRODUCT_NAME] = purchasePack.reference
        eventValues[CURRENCY] = purchasePack.currencySymbol!!.uppercase(Locale.getDefault())
        params.putString(PRODUCT_NAME, purchasePack.reference)
        params.putString(CURRENCY, purchasePack.currencySymbol!!.uppercase(Locale.getDefault()))
        properties.put(PRODUCT_NAME, purchasePack.reference)
        properties.put(CURRENCY, purchasePack.currencySymbol!!.uppercase(Locale.getDefault()))

        eventValuesIntercom[PRODUCT_NAME] = purchasePack.reference
        eventValuesIntercom[CURRENCY] = purchasePack.currencySymbol!!.uppercase(Locale.getDefault())

        if (eventAmountFinal != null) {
            params.putDouble(PRICE, eventAmountFinal)
            // AppsFlyer's price comes from a second read of purchasePack.amount, while the other
            // three services use eventAmountFinal.
            eventValues[PRICE] = purchasePack.amount
            properties.put(PRICE, eventAmountFinal)
            eventValuesIntercom[PRICE] = eventAmountFinal
        }

        if (promocode != null) {
            eventValues.put(PROMOCODE, promocode)
            params.putString(PROMOCODE, promocode)
            properties.put(PROMOCODE, promocode)
            eventValuesIntercom[PROMOCODE] = promocode
        }

        if (percentage != null) {
            eventValues.put(BONUS_PERCENTAGE, percentage)
            params.putInt(BONUS_PERCENTAGE, percentage)
            properties.put(BONUS_PERCENTAGE, percentage)
            eventValuesIntercom[BONUS_PERCENTAGE] = percentage
        }

        if (numCredits != null) {
            eventValues.put(BONUS_CREDITS, numCredits)
            params.putDouble(BONUS_CREDITS, numCredits)
            properties.put(BONUS_CREDITS, numCredits)
            eventValuesIntercom[BONUS_CREDITS] = numCredits
        }


        AppsFlyerLib.getInstance().logEvent(appContext, VIEWED_PAYMENT_SUMMARY_SCREEN_EVENT, eventValues)
        FirebaseAnalytics.getInstance(appContext!!).logEvent(VIEWED_PAYMENT_SUMMARY_SCREEN_EVENT, params)
        Analytics.with(appContext).screen(SCREEN_CATEGORY_PAYMENT, VIEWED_PAYMENT_SUMMARY_SCREEN_EVENT, properties, null)

        // Intercom
        Intercom.client().logEvent(VIEWED_PAYMENT_SUMMARY_SCREEN_EVENT, eventValuesIntercom.toMap())
    }

    /**
     * Segment gets a screen view under the PAYMENT category, and the other services a plain event
     * with no properties.
     */
    fun trackViewedSelectPaymentMethodScreen() {
        Analytics.with(appContext).screen(SCREEN_CATEGORY_PAYMENT, "viewed_select_payment_method_screen", null, null)
        AppsFlyerLib.getInstance().logEvent(appContext, "viewed_select_payment_method_screen", null)
        FirebaseAnalytics.getInstance(appContext!!).logEvent("viewed_select_payment_method_screen", null)

        // Intercom
        Intercom.client().logEvent("viewed_select_payment_method_screen")
    }


    /**
     * Segment gets a track event here, not a screen, and the other services get the same name
     * without properties.
     */
    fun trackValidPromoCode() {
        Analytics.with(appContext).track("promocode_valid")
        AppsFlyerLib.getInstance().logEvent(appContext, "promocode_valid", null)
        FirebaseAnalytics.getInstance(appContext!!).logEvent("promocode_valid", null)

        // Intercom
        Intercom.client().logEvent("promocode_valid")
    }

    fun trackInValidPromoCode() {
        Analytics.with(appContext).track("promocode_invalid")
        AppsFlyerLib.getInstance().logEvent(appContext, "promocode_invalid", null)
        FirebaseAnalytics.getInstance(appContext!!).logEvent("promocode_invalid", null)

        // Intercom
        Intercom.client().logEvent("promocode_invalid")
    }

    /*
     * Track permissions state
     */
    fun trackPermissionsState() {
        // Audio and phone permissions
        val hasAudioAndPhonePermission = Permissive.checkPermission(appContext, android.Manifest.permission.RECORD_AUDIO) && Permissive.checkPermission(appContext, android.Manifest.permission.READ_PHONE_STATE)
        // Contacts permissions
        val contactsPermission = Permissive.checkPermission(appContext, android.Manifest.permission.READ_CONTACTS)
        // Push notifications
        val enabled = NotificationManagerCompat.from(appContext!!).areNotificationsEnabled()

        // call_permissions is true only when both RECORD_AUDIO and READ_PHONE_STATE are granted.
        // push_permissions reflects whether the app's notifications are enabled, and
        // contacts_permissions reflects READ_CONTACTS. The string literals used here equal
        // PUSH_PERMISSIONS, CALL_PERMISSIONS and CONTACTS_PERMISSIONS, so all four services get
        // the same three boolean keys.
        val eventValues = HashMap<String, Any>()
        eventValues.put("push_permissions", enabled)
        eventValues.put("call_permissions", hasAudioAndPhonePermission)
        eventValues.put("contacts_permissions", contactsPermission)
        AppsFlyerLib.getInstance().logEvent(appContext, PERMISSIONS_STATE_EVENT, eventValues)

        val params = Bundle()
        params.putBoolean("push_permissions", enabled)
        params.putBoolean(CALL_PERMISSIONS, hasAudioAndPhonePermission)
        params.putBoolean(CONTACTS_PERMISSIONS, contactsPermission)
        FirebaseAnalytics.getInstance(appContext).logEvent(PERMISSIONS_STATE_EVENT, params)

        val properties = Properties()
        properties.put(PUSH_PERMISSIONS, enabled)
        properties.put(CALL_PERMISSIONS, hasAudioAndPhonePermission)
        properties.put(CONTACTS_PERMISSIONS, contactsPermission)
        Analytics.with(appContext).track(PERMISSIONS_STATE_EVENT, properties)

        // Intercom
        val eventValuesIntercom = LinkedHashMap<String, Any?>()
        eventValuesIntercom[PUSH_PERMISSIONS] = enabled
        eventValuesIntercom[CALL_PERMISSIONS] = hasAudioAndPhonePermission
        eventValuesIntercom[CONTACTS_PERMISSIONS] = contactsPermission
        Intercom.client().logEvent(PERMISSIONS_STATE_EVENT, eventValuesIntercom.toMap())
    }

    // Tracking with Segment
    fun trackScreen(category: String?, screenName: String?) {
        // Only Segment receives this screen, and category and screenName are passed through even
        // when null.
        Analytics.with(appContext).screen(category, screenName, null, null)
    }

    // Redeem Voucher
    fun trackRedeemedVoucher(params: String?) {
        // These defaults apply when params is null, is not valid JSON, or lacks a key. With them,
        // the input counts as neither successful nor first, so it is reported as
        // VOUCHER_REDEMPTION_FAILED with no properties.
        var isMessageSuccess = false
        var isFirstVoucher = false
        var voucherCode: String? = null
        var voucherProvider: String? = null
        var voucherCurrency: String? = null
        var voucherValue: Double? = null
        // AppsFlyer
        val eventValues = HashMap<String, Any?>()
        // Firebase
        val bundle = Bundle()
        // Segment
        val properties = Properties()
        // Intercom
        val eventValuesIntercom = LinkedHashMap<String, Any?>()

        try {
            // A null params becomes an empty string, which JSONObject rejects with JSONException,
            // and the catch keeps all the defaults. Missing keys do not throw: optBoolean gives
            // false, optString an empty string and optDouble NaN, and the empty or NaN values are
            // filtered out below.
            val jsonObject = JSONObject(params ?: "")
            isMessageSuccess = jsonObject.optBoolean("is_success")
            isFirstVoucher = jsonObject.optBoolean("is_first")
            voucherCode = jsonObject.optString("code")
            voucherProvider = jsonObject.optString("provider")
            voucherCurrency = jsonObject.optString("currency")
            voucherValue = jsonObject.optDouble("value")
        } catch (e: JSONException) {
            captureSilencedExceptions(e)
        }

        var event: String
        // The first match wins. Success plus is_first gives the first-redeemed event, success
        // alone gives the redeemed event, and anything else is a failure, including is_first
        // without success.
        event = if (isMessageSuccess && isFirstVoucher) {
            FIRST_VOUCHER_REDEEMED_EVENT
        } else if (isMessageSuccess) {
            VOUCHER_REDEEMED_EVENT
        } else {
            VOUCHER_REDEMPTION_FAILED
        }

        if (!voucherCode.isNullOrEmpty()) {
            eventValues.put(VOUCHER_CODE, voucherCode)
            bundle.putString(VOUCHER_CODE, voucherCode)
            properties.put(VOUCHER_CODE, voucherCode)
            eventValuesIntercom[VOUCHER_CODE] = voucherCode
        }
        if (!voucherProvider.isNullOrEmpty()) {
            eventValues.put(VOUCHER_PROVIDER, voucherProvider)
            bundle.putString(VOUCHER_PROVIDER, voucherProvider)
            properties.put(VOUCHER_PROVIDER, voucherProvider)
            eventValuesIntercom[VOUCHER_PROVIDER] = voucherProvider
        }
        if (!voucherCurrency.isNullOrEmpty()) {
            // Currency is upper-cased with Locale.ROOT. AppsFlyer gets it under its own CURRENCY
            // parameter name, the others under "currency".
            eventValues[AFInAppEventParameterName.CURRENCY] = voucherCurrency.uppercase(Locale.ROOT)
            bundle.putString(CURRENCY, voucherCurrency.uppercase(Locale.ROOT))
            properties.put(CURRENCY, voucherCurrency.uppercase(Locale.ROOT))
            eventValuesIntercom[CURRENCY] = voucherCurrency.uppercase(Locale.ROOT)
        }
        // The value becomes AppsFlyer revenue, Firebase price and value, Segment VOUCHER_VALUE,
        // and Intercom price and value. Example:
        // {"is_success":true,"is_first":true,"code":"A1","value":5} sends first_voucher_redeemed
        // and then voucher_redeemed, each with voucher_code A1 and value 5.0, and with no provider
        // or currency.
        if (voucherValue != null && !voucherValue.isNaN()) {
            eventValues[AFInAppEventParameterName.REVENUE] = voucherValue
            bundle.putDouble(PRICE, voucherValue)
            bundle.putDouble("value", voucherValue)
            properties.put(VOUCHER_VALUE, voucherValue)
            eventValuesIntercom[PRICE] = voucherValue
            eventValuesIntercom["value"] = voucherValue
        }

        // Segment
        Analytics.with(appContext).track(event, properties)

        // AppsFlyer & Firebase
        AppsFlyerLib.getInstance().logEvent(appContext, event, eventValues)
        FirebaseAnalytics.getInstance(appContext!!).logEvent(event, bundle)

        // Intercom
        Intercom.client().logEvent(event, eventValuesIntercom.toMap())

        // A first redemption is also reported as a regular redemption
        if (event == FIRST_VOUCHER_REDEEMED_EVENT) {
            // Reuses the same payload objects for the second event, so both events carry identical
            // properties.
            event = VOUCHER_REDEEMED_EVENT

            // Segment & AppsFlyer & Firebase
            Analytics.with(appContext).track(event, properties)
            AppsFlyerLib.getInstance().logEvent(appContext, event, eventValues)
            FirebaseAnalytics.getInstance(appContext).logEvent(event, bundle)

            // Intercom
            Intercom.client().logEvent(event, eventValuesIntercom.toMap())
        }
    }


    /******************** APPS FLYER CALLBACK  */

    override fun onConversionDataSuccess(installAttributionData: Map<String, Any>) {
        // Only a promo_code key is acted on; the rest of the attribution data is just logged.
        Timber.d("Conversion data: %s", installAttributionData.toString())
        if (installAttributionData.containsKey("promo_code")) {
            var promoCode: String?
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // On API 24 (N) and above, a null promo_code value is replaced by an empty string
                // before it is stored. On older versions, a null is stored as it is.
                promoCode = (installAttributionData["promo_code"] ?: "") as String
            } else {
                promoCode = installAttributionData["promo_code"] as String?
            }
            // A fresh Preferences is built from appContext on each callback, and the code is
            // written through setPromoCode.
            val preferences = Preferences(appContext)
            preferences.setPromoCode(promoCode)
        }
    }

    /**
     * Attribution failures are only logged; nothing is stored or retried.
     */
    override fun onConversionDataFail(errorMessage: String) {
        Timber.e("Conversion data failed: %s", errorMessage)
    }

    override fun onAppOpenAttribution(attributionData: Map<String, String>) {
        Timber.i("New app open attribution: %s", attributionData.toString())
        Timber.d("Conversion data: %s", attributionData.toString())
        // Same promo_code handling as onConversionDataSuccess, applied to app-open attribution
        // data.
        if (attributionData.containsKey("promo_code")) {
            var promoCode: String?
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                promoCode = attributionData["promo_code"] ?: ""
            } else {
                promoCode = attributionData["promo_code"]
            }
            val preferences = Preferences(appContext)
            preferences.setPromoCode(promoCode)
        }
    }

    override fun onAttributionFailure(errorMessage: String) {
        Timber.e(errorMessage)
    }
}
