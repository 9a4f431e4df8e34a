package com.norvoza.domain.manager

/**
 * Interface for accessing remote configuration values
 *
 * Provides methods to fetch and retrieve remote config flags and parameters
 * that control app behavior, feature flags, and content configuration
 */
interface RemoteConfigManager {
    /**
     * Fetch latest config values
     */
    suspend fun fetchRemoteConfigValues(): Boolean

    /**
     * Get all config values
     */
    fun getAll(): MutableMap<String, Any>

    /**
     * Check if anonymous calling feature is enabled
     */
    fun shouldAnonymousCallingFeature(): Boolean

    /**
     * Check if CleverTap tracking is enabled
     */
    fun isCleverTapTrackingEnabled(): Boolean

    /**
     * Check if CleverTap Inbox is enabled
     */
    fun isCleverTapInboxEnabled(): Boolean

    /**
     * Check if in-app messages are enabled
     */
    fun isInAppMessageEnabled(): Boolean

    /**
     * Check if IAR enabled
     */
    fun isIAREnabled(): Boolean

    /**
     * Get IAR Number of top rating
     */
    fun getIARNumberOfTopRating(): Double

    /**
     * Get IAR Number of calls
     */
    fun getIARNumberOfCalls(): Double

    /**
     * Get IAR Call duration
     */
    fun getIARCallDuration(): Double

    /**
     * Number of days since call history when we should open
     */
    fun getCallHistoryIntervalDays(): Int

    /**
     * Number of app opens since call history when we should open
     */
    fun getCallHistoryIntervalOpens(): Int

    /**
     * Number of days since contacts when we should open
     */
    fun getContactsIntervalDays(): Int

    /**
     * Number of app opens since contacts when we should open
     */
    fun getContactsIntervalOpens(): Int

    /**
     * Number of days since notifications when we should open
     */
    fun getNotificationIntervalDays(): Int

    /**
     * Number of app opens since notifications when we should open
     */
    fun getNotificationIntervalOpens(): Int

    /**
     * Number of frequent numbers displayed on Home section of bottom navigation
     */
    fun getHomepageFrequentsCount(): Int

    /**
     * Check if the smart call feature should be shown
     */
    fun shouldShowSmartCallFeature(): Boolean

    /**
     * Check if international smart call feature should be shown
     */
    fun shouldShowInternationalSmartCallFeature(): Boolean

    /**
     * Number of days of the International Smart Call off interval
     */
    fun getInternationalSmartCallOffIntervalDays(): Int

    /**
     * Number of days of the International Smart Call scheduler interval
     */
    fun getInternationalSmartCallSchedulerIntervalDays(): Int

    /**
     * Check if we should ask after purchase
     */
    fun getDoAskAfterPurchase(): Boolean

    /**
     * Get voucher carousel id
     */
    fun getVoucherCarouselId(): String

    /**
     * Check if daily news feature is enabled
     */
    fun shouldShowDailyNewsFeature(): Boolean

    /**
     * Check if create refer card should be shown on Add Credits section of bottom navigation
     */
    fun shouldShowReferralCardOnAddCredits(): Boolean

    /**
     * Check if create refer card should be shown on Home section of bottom navigation
     */
    fun shouldShowReferralCardOnHome(): Boolean

    /**
     * Check if web shop purchase is allowed
     */
    fun isAllowWebShopPurchase(): Boolean

    /**
     * Returns Main screen initial tab index, or null.
     */
    fun getMainScreenInitialTabIndex(): Int?

    /**
     * Returns whether settings feature is enabled
     */
    fun shouldShowSettingsFeature(): Boolean

    /**
     * Returns whether deviceFavoritesFeature feature is enabled
     */
    fun shouldShowDeviceFavoritesFeature(): Boolean

    /**
     * Returns In App purchase identifier provided through remote config.
     */
    fun getInAppPurchaseIdentifier(): String

    /**
     * Enables web payment for direct payment method
     */
    fun shouldShowBuyCreditsDirectPaymentFeature(): Boolean

    /**
     * Enables web payment with second purchase option
     */
    fun shouldShowBuyCreditsSecondPurchaseOptionFeature(): Boolean

    /**
     * Enables web and app payment redesign
     */
    fun shouldShowBuyCreditsRedesign(): Boolean

    /**
     * Enables Marketplace feature
     */
    fun shouldShowMarketplaceFeature(): Boolean

    /**
     * Enables National frequent contacts section from Home
     */
    fun shouldShowNationalFrequents(): Boolean

    /**
     * Enables multi-zonal rates feature.
     */
    fun enableMultiZonalRates(): Boolean

    /**
     * Enables blocking of in-app purchases with a mismatched currency.
     */
    fun isBlockMismatchedCurrencyPurchase(): Boolean
}
