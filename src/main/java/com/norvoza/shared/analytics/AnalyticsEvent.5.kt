package com.norvoza.shared.analytics

// Nested event types for device-placed call notifications, payments, first purchases and
// first voucher redemptions.
// The base constructor used here is declared with the class's other members:
// AnalyticsEvent(category, name, params, ..., providers)
sealed class AnalyticsEvent {
    /**
     * The single parameter key repeats the event name.
     */
    data class DidPayment(val didPayment: Boolean) : AnalyticsEvent(
        AnalyticsCategory.PAYMENT,
        "did_payment",
        mapOf("did_payment" to didPayment),
    )
    /**
     * Only this event limits delivery to Intercom through the named providers argument. It passes
     * no parameters, so the base constructor's default params applies.
     */
    data object DevicePlacedCallPushNotificationSent : AnalyticsEvent(
        AnalyticsCategory.USER_ENGAGEMENT,
        "device_placed_call_push_notification_sent",
        providers = setOf(AnalyticsProviderType.INTERCOM),
    )
    /**
     * currencySymbol is sent under "currency" and amount under "revenue". All seven keys are
     * always present. Null arguments, including the defaulted bonus and promo fields, become null
     * map values rather than missing keys.
     */
    data class FirstPurchase(
        val affiliation: String,
        val currencySymbol: String,
        val reference: String?,
        val amount: Double?,
        val bonusPercentage: Int? = null,
        val bonusCredits: Double? = null,
        val promoCode: String? = null,
    ) : AnalyticsEvent(
        AnalyticsCategory.PAYMENT,
        "first_purchase",
        mapOf(
            "affiliation" to affiliation,
            "currency" to currencySymbol,
            "reference" to reference,
            "revenue" to amount,
            "bonus_percentage" to bonusPercentage,
            "bonus_credits" to bonusCredits,
            "promocode" to promoCode,
        ),
    )
    /**
     * Same fields and keys as FirstPurchase, differing only in event name, so a key change must be
     * made in both classes.
     */
    data class DuplicateFirstPurchase(
        val affiliation: String,
        val currencySymbol: String,
        val reference: String?,
        val amount: Double?,
        val bonusPercentage: Int? = null,
        val bonusCredits: Double? = null,
        val promoCode: String? = null,
    ) : AnalyticsEvent(
        AnalyticsCategory.PAYMENT,
        "first_purchase_du",
        mapOf(
            "affiliation" to affiliation,
            "currency" to currencySymbol,
            "reference" to reference,
            "revenue" to amount,
            "bonus_percentage" to bonusPercentage,
            "bonus_credits" to bonusCredits,
            "promocode" to promoCode,
        ),
    )
    /**
     * Mirrors FirstVoucherRedeemed except for the event name; keep both key sets in step.
     */
    data class FirstVoucherRedeemedDu(
        val voucherCode: String?,
        val voucherProvider: String?,
        val currency: String?,
        val revenue: Double?,
    ) : AnalyticsEvent(
        AnalyticsCategory.PAYMENT,
        "first_voucher_redeemed_du",
        mapOf(
            "voucher_code" to voucherCode,
            "voucher_provider" to voucherProvider,
            "currency" to currency,
            "revenue" to revenue,
        ),
    )
    data class FirstVoucherRedeemed(
        val voucherCode: String?,
        val voucherProvider: String?,
        val currency: String?,
        val revenue: Double?,
    ) : AnalyticsEvent(
        AnalyticsCategory.PAYMENT,
        "first_voucher_redeemed",
        mapOf(
            "voucher_code" to voucherCode,
            "voucher_provider" to voucherProvider,
            "currency" to currency,
            "revenue" to revenue,
        ),
    )
}
