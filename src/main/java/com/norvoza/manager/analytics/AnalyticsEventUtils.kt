package com.norvoza.manager.analytics

import android.os.Bundle

import com.norvoza.core.utils.LogUtils
import com.norvoza.domain.features.purchase.model.PurchasePackModel
import com.norvoza.domain.manager.model.AnalyticsCallEventConfig
import com.norvoza.domain.manager.model.AnalyticsRedeemVoucherEventConfig
import com.segment.analytics.Properties

import java.util.Locale

import org.json.JSONException
import org.json.JSONObject

/**
 * Utility object for analytics event tracking operations.
 *
 * This object provides utility functions for creating analytics property maps
 * across different analytics platforms (AppsFlyer, Firebase, Mixpanel, Segment, Intercom).
 *
 * The object handles platform-specific data format requirements:
 * - Maps for AppsFlyer and Intercom
 * - Bundles for Firebase Analytics
 * - Properties for Segment
 * - JSONObject for Mixpanel
 *
 * Key responsibilities:
 * - Build analytics property maps from purchase data
 * - Generate platform-specific analytics properties
 * - Parse voucher redemption parameters
 * - Determine appropriate event names for voucher redemptions
 */
object AnalyticsEventUtils {
    /**
     * The five first-purchase builders send the bonus and promo fields under the same names and
     * types. Only the amount, reference and currency keys differ per platform, so keep all five in
     * step when adding a field.
     */
    fun createAppsFlyerValuesForFirstPurchase(
        purchasePackModel: PurchasePackModel,
        affiliation: String,
        currencySymbol: String
    ): Map<String, Any?> {
        return buildMap {
            // The amount is passed through even when null, so AppsFlyer can receive af_revenue
            // with no value. The Firebase and Segment builders substitute 0.0 instead.
            put("af_revenue", purchasePackModel.amount)
            put("af_param_1", purchasePackModel.reference)
            put("af_currency", currencySymbol)
            put("af_param_2", affiliation)

            // Optional fields are added only when present, so a pack without a bonus sends no
            // bonus keys at all rather than nulls or zeros.
            purchasePackModel.bonusPercentage?.let {
                put("bonus_percentage",
                    it.toInt())
            }
            purchasePackModel.bonusCredits?.let {
                put("bonus_credits",
                    it.toDouble())
            }
            purchasePackModel.promoCode?.let {
                put("promocode",
                    it)
            }
        }
    }


    fun createFirebaseValuesForFirstPurchase(
        purchasePackModel: PurchasePackModel,
        currencySymbol: String,
        affiliation: String,
    ): Bundle {
        return Bundle().apply {
            putString("currency", currencySymbol)
            putString("item_name", purchasePackModel.reference)

            val amount = purchasePackModel.amount
            // A missing amount is reported as 0.0 in both value and price, since Bundle.putDouble
            // takes a primitive double.
            putDouble("value", amount ?: 0.0)
            putDouble("price", amount ?: 0.0)

            purchasePackModel.bonusPercentage?.let {
                putInt("bonus_percentage",
                    it.toInt())
            }
            purchasePackModel.bonusCredits?.let {
                putDouble("bonus_credits",
                    it.toDouble())
            }
            purchasePackModel.promoCode?.let {
                putString("promocode",
                    it)
            }

            putString("affiliation", affiliation)

        }
    }

    fun createSegmentPropertiesForFirstPurchase(
        purchasePackModel: PurchasePackModel,
        currencySymbol: String,
        affiliation: String
    ): Properties {
        return Properties().apply {

            // The amount goes in through putPrice and the reference through putProductId, so they
            // land under Segment's standard property keys rather than value and id.
            putCurrency(currencySymbol)
            val amount = purchasePackModel.amount
            putPrice(amount ?: 0.0)
            putProductId(purchasePackModel.reference)
            purchasePackModel.bonusPercentage?.let {
                put("bonus_percentage",
                    it.toInt())
            }
            purchasePackModel.bonusCredits?.let {
                put("bonus_credits",
                    it.toDouble())
            }
            purchasePackModel.promoCode?.let {
                put("promocode",
                    it)
            }

            put("affiliation", affiliation)
        }
    }


    /**
     * JSONObject.put rejects NaN and infinite numbers with a JSONException, so a non-finite amount
     * or bonusCredits makes this method throw.
     */
    @Throws(JSONException::class)
    fun createMixpanelPropertiesForFirstPurchase(
        purchasePackModel: PurchasePackModel,
        currencySymbol: String,
        affiliation: String,
    ): JSONObject {
        return JSONObject().apply {

            // org.json removes the key when put is given null, so a pack without an amount
            // produces no value property here.
            put("value", purchasePackModel.amount)
            put("id", purchasePackModel.reference)
            put("currency", currencySymbol)

            purchasePackModel.bonusPercentage?.let {
                put("bonus_percentage",
                    it.toInt())
            }
            purchasePackModel.bonusCredits?.let {
                put("bonus_credits",
                    it.toDouble())
            }
            purchasePackModel.promoCode?.let {
                put("promocode", it)
            }

            put("affiliation", affiliation)
        }
    }

    fun createIntercomValuesForFirstPurchase(
        purchasePackModel: PurchasePackModel,
        currencySymbol: String,
        affiliation: String
    ): Map<String, Any?> {
        return buildMap {

            // Unlike the Mixpanel builder, buildMap keeps a null amount as an entry whose value is
            // null.
            put("value", purchasePackModel.amount)
            put("id", purchasePackModel.reference)
            put("currency", currencySymbol)

            purchasePackModel.bonusPercentage?.let {
                put("bonus_percentage",
                    it.toInt())
            }
            purchasePackModel.bonusCredits?.let {
                put("bonus_credits",
                    it.toDouble())
            }
            purchasePackModel.promoCode?.let {
                put("promocode", it)
            }

            put("affiliation", affiliation)
        }
    }

    /**
     * Creates a map of analytics properties for AppsFlyer from call event configuration.
     *
     * @param config The call event configuration containing all call details
     * @param userName The username to include in the analytics data
     * @return Map containing all call event properties formatted for AppsFlyer
     */
    fun createAppsFlyerValuesForPhoneCall(
        config: AnalyticsCallEventConfig,
        userName: String
    ): Map<String, Any?> {
        // The AppsFlyer, Firebase and Intercom call builders send every field unconditionally,
        // including NaN costs and a null or empty currency. Only the Segment and Mixpanel builders
        // filter them out.
        return HashMap<String, Any?>().apply {
            put("called_number", config.calleeNumber)
            put("sip_call_id", config.sipCallId)
            put("call_duration", config.callDuration)
            put("call_cost_total", config.callCost)
            put("call_country", config.callCountry)
            put("call_cost_per_min", config.callCostPerMinute)
            put("call_currency", config.callCurrency)
            put("call_start_fee", config.callStartFee)
            put("call_free_seconds", config.callFreeSeconds)
            put("user_id", userName)
        }
    }

    /**
     * Creates a Bundle of analytics properties for Firebase from call event configuration.
     *
     * @param config The call event configuration containing all call details
     * @param userName The username to include in the analytics data
     * @return Bundle containing all call event properties formatted for Firebase Analytics
     */
    fun createFirebaseValuesForPhoneCall(
        config: AnalyticsCallEventConfig,
        userName: String
    ): Bundle {
        return Bundle().apply {
            putString("called_number", config.calleeNumber)
            putString("sip_call_id", config.sipCallId)
            putInt("call_duration", config.callDuration)
            putDouble("call_cost_total", config.callCost)
            putString("call_country", config.callCountry)
            putDouble("call_cost_per_min", config.callCostPerMinute)
            putString("call_currency", config.callCurrency)
            putDouble("call_start_fee", config.callStartFee)
            // Firebase receives free seconds as a double, while the other platforms get the
            // config's own numeric type.
            putDouble("call_free_seconds", config.callFreeSeconds.toDouble())
            putString("user_id", userName)
        }
    }

    /**
     * Creates a map of analytics properties for Intercom from call event configuration.
     *
     * @param config The call event configuration containing all call details
     * @param userName The username to include in the analytics data
     * @return Map containing all call event properties formatted for Intercom
     */
    fun createIntercomValuesForPhoneCall(
        config: AnalyticsCallEventConfig,
        userName: String
    ): Map<String, Any?> {
        return mapOf(
            "called_number" to config.calleeNumber,
            "sip_call_id" to config.sipCallId,
            "call_duration" to config.callDuration,
            "call_country" to config.callCountry,
            "call_start_fee" to config.callStartFee,
            "call_free_seconds" to config.callFreeSeconds,
            "call_cost_per_min" to config.callCostPerMinute,
            "call_currency" to config.callCurrency,
            "call_cost_total" to config.callCost,
            "user_id" to userName
        )
    }

    /**
     * Creates a Segment Properties object of analytics properties from call event configuration.
     *
     * @param config The call event configuration containing all call details
     * @param userName The username to include in the analytics data
     * @return Properties object containing all call event properties formatted for Segment
     */
    fun createSegmentPropertiesForPhoneCall(
        config: AnalyticsCallEventConfig,
        userName: String,
    ): Properties {
        return Properties().apply {
            putValue("called_number", config.calleeNumber)
            putValue("sip_call_id", config.sipCallId)
            putValue("call_duration", config.callDuration)
            putValue("call_country", config.callCountry)

            putValue(
                "call_free_seconds",
                config.callFreeSeconds
            )

            // NaN costs and a null or empty currency are left out rather than sent. The Mixpanel
            // builder applies the same checks, so both platforms receive the same set of keys.
            if (!config.callCost.isNaN()) {
                putValue(
                    "call_cost_total",
                    config.callCost
                )
            }
            if (!config.callCostPerMinute.isNaN()) {
                putValue(
                    "call_cost_per_min",
                    config.callCostPerMinute
                )
            }
            if (!config.callCurrency.isNullOrEmpty()) {
                putValue(
                    "call_currency",
                    config.callCurrency
                )
            }
            if (!config.callStartFee.isNaN()) {
                putValue(
                    "call_start_fee",
                    config.callStartFee
                )
            }

            putValue("user_id", userName)
        }
    }

    /**
     * Creates a JSONObject of analytics properties for Mixpanel from call event configuration.
     *
     * @param config The call event configuration containing all call details
     * @param userName The username to include in the analytics data
     * @return JSONObject containing all call event properties formatted for Mixpanel
     */
    fun createMixpanelPropertiesForPhoneCall(
        config: AnalyticsCallEventConfig,
        userName: String,
    ): JSONObject {
        return JSONObject().apply {
            put("called_number", config.calleeNumber)
            put("sip_call_id", config.sipCallId)
            put("call_duration", config.callDuration)
            put("call_country", config.callCountry)
            put(
                "call_free_seconds",
                config.callFreeSeconds
            )
            // These NaN checks also keep JSONObject.put from throwing, since org.json rejects NaN
            // doubles with a JSONException.
            if (!config.callCost.isNaN()) {
                put(
                    "call_cost_total",
                    config.callCost
                )
            }
            if (!config.callCostPerMinute.isNaN()) {
                put(
                    "call_cost_per_min",
                    config.callCostPerMinute
                )
            }
            if (!config.callCurrency.isNullOrEmpty()) {
                put(
                    "call_currency",
                    config.callCurrency
                )
            }
            if (!config.callStartFee.isNaN()) {
                put(
                    "call_start_fee",
                    config.callStartFee
                )
            }
            put("user_id", userName)
        }
    }


    /**
     * Parses voucher redemption parameters from a JSON string.
     *
     * @param params JSON string containing voucher redemption data
     * @return AnalyticsRedeemVoucherEventConfig containing parsed voucher data
     */
    fun parseVoucherRedemptionParams(params: String?): AnalyticsRedeemVoucherEventConfig {
        // Missing keys do not fail the parse: optBoolean yields false, optString yields an empty
        // string, and optDouble yields NaN here. That is why the voucher builders below filter out
        // empty strings and NaN as well as null.
        return try {
            val paramsJson = JSONObject(params)
            val isSuccess = paramsJson.optBoolean("is_success")
            val isFirst = paramsJson.optBoolean("is_first")
            AnalyticsRedeemVoucherEventConfig(
                isSuccess = isSuccess,
                isFirst = isFirst,
                voucherCode = paramsJson.optString("code"),
                currency = paramsJson.optString("currency"),
                voucherProvider = paramsJson.optString("provider"),
                value = paramsJson.optDouble("value", Double.NaN)
            )
        } catch (e: JSONException) {
            // Malformed JSON is logged and turned into an all-false, all-null config.
            // determineVoucherRedemptionEventName then reports it as a failed redemption.
            LogUtils.captureSilencedExceptions(e)
            AnalyticsRedeemVoucherEventConfig(
                isSuccess = false,
                isFirst = false,
                voucherCode = null,
                currency = null,
                voucherProvider = null,
                value = null
            )
        }
    }

    /**
     * Determines the appropriate analytics event name based on voucher redemption status.
     *
     * @param config The voucher redemption configuration
     * @return The analytics event name
     */
    fun determineVoucherRedemptionEventName(config: AnalyticsRedeemVoucherEventConfig): String {
        // Order matters: the first-redemption check must come before plain success, or it would
        // never match. isFirst without isSuccess still counts as a failure.
        return when {
            config.isSuccess && config.isFirst -> "first_voucher_redeemed"
            config.isSuccess -> "voucher_redeemed"
            else -> "voucher_redemption_failed"
        }
    }


    /**
     * Creates a map of analytics properties for AppsFlyer from voucher redemption configuration.
     *
     * @param config The voucher redemption configuration containing all redemption details
     * @return Map containing all voucher redemption properties formatted for AppsFlyer
     */
    fun createAppsFlyerValuesForVoucherRedemption(config: AnalyticsRedeemVoucherEventConfig): Map<String, Any?> {
        // Every voucher builder skips null, empty and NaN values, so a partially parsed redemption
        // sends only the fields it actually has.
        return HashMap<String, Any?>().apply {
            // Add voucher specific properties
            config.voucherCode?.takeIf { it.isNotEmpty() }?.let {
                put("voucher_code", it)
            }
            config.voucherProvider?.takeIf { it.isNotEmpty() }?.let {
                put("voucher_provider", it)
            }
            config.currency?.takeIf { it.isNotEmpty() }?.let {
                // Currency is uppercased with the root locale before sending, for example usd
                // becomes USD. AppsFlyer takes it under af_currency and the value under
                // af_revenue.
                put("af_currency", it.uppercase(Locale.ROOT))
            }
            config.value?.takeIf { !it.isNaN() }?.let {
                put("af_revenue", it)
            }
        }
    }

    /**
     * Creates a Bundle of analytics properties for Firebase from voucher redemption configuration.
     *
     * @param config The voucher redemption configuration containing all redemption details
     * @return Bundle containing all voucher redemption properties formatted for Firebase Analytics
     */
    fun createFirebaseValuesForVoucherRedemption(config: AnalyticsRedeemVoucherEventConfig): Bundle {
        return Bundle().apply {
            // Add voucher specific properties
            config.voucherCode?.takeIf { it.isNotEmpty() }?.let {
                putString("voucher_code", it)
            }
            config.voucherProvider?.takeIf { it.isNotEmpty() }?.let {
                putString("voucher_provider", it)
            }
            config.currency?.takeIf { it.isNotEmpty() }?.let {
                putString("currency", it.uppercase(Locale.ROOT))
            }
            config.value?.takeIf { !it.isNaN() }?.let {
                // Firebase receives the voucher value as both value and price, matching the
                // first-purchase Bundle.
                putDouble("value", it)
                putDouble("price", it)
            }
        }
    }

    /**
     * Creates a Segment Properties object from voucher redemption configuration.
     *
     * @param config The voucher redemption configuration containing all redemption details
     * @return Properties object containing all voucher redemption properties formatted for Segment
     */
    fun createSegmentPropertiesForVoucherRedemption(config: AnalyticsRedeemVoucherEventConfig): Properties {
        return Properties().apply {
            config.voucherCode?.takeIf { it.isNotEmpty() }?.let {
                put("voucher_code", it)
            }
            config.voucherProvider?.takeIf { it.isNotEmpty() }?.let {
                put("voucher_provider", it)
            }
            config.currency?.takeIf { it.isNotEmpty() }?.let {
                put("currency", it.uppercase(Locale.ROOT))
            }
            config.value?.takeIf { !it.isNaN() }?.let {
                put("value", it)
            }
        }
    }

    /**
     * Creates a JSONObject of analytics properties for Mixpanel from voucher redemption configuration.
     *
     * @param config The voucher redemption configuration containing all redemption details
     * @return JSONObject containing all voucher redemption properties formatted for Mixpanel
     */
    @Throws(JSONException::class)
    fun createMixpanelPropertiesForVoucherRedemption(config: AnalyticsRedeemVoucherEventConfig): JSONObject {
        return JSONObject().apply {
            // Add voucher specific properties
            config.voucherCode?.takeIf { it.isNotEmpty() }?.let {
                put("voucher_code", it)
            }
            config.voucherProvider?.takeIf { it.isNotEmpty() }?.let {
                put("voucher_provider", it)
            }
            config.currency?.takeIf { it.isNotEmpty() }?.let {
                put("currency", it.uppercase(Locale.ROOT))
            }
            config.value?.takeIf { !it.isNaN() }?.let {
                put("value", it)
            }
        }
    }

    /**
     * Intercom gets the same keys as Segment and Mixpanel; buildMap returns a read-only map.
     */
    fun createIntercomValuesForVoucherRedemption(config: AnalyticsRedeemVoucherEventConfig): Map<String, Any?> {
        return buildMap {
            // Add voucher specific properties
            config.voucherCode?.takeIf { it.isNotEmpty() }?.let {
                put("voucher_code", it)
            }
            config.voucherProvider?.takeIf { it.isNotEmpty() }?.let {
                put("voucher_provider", it)
            }
            config.currency?.takeIf { it.isNotEmpty() }?.let {
                put("currency", it.uppercase(Locale.ROOT))
            }
            config.value?.takeIf { !it.isNaN() }?.let {
                put("value", it)
            }
        }
    }


}
