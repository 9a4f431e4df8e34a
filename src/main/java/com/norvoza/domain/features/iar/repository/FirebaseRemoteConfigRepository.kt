package com.norvoza.domain.features.iar.repository

/**
 * Provides remote configuration values.
 */
interface FirebaseRemoteConfigRepository {
    /**
     * Retrieves the latest remote config values.
     *
     * @return The result of the fetch as boolean value.
     */
    suspend fun fetchRemoteConfigValues(): Boolean

    /**
     * These getters are not suspending, unlike fetchRemoteConfigValues, so callers read them
     * synchronously. The IAR thresholds come back as Double, so comparisons against them are
     * floating-point.
     */
    fun getIARCallDuration(): Double

    fun getIARNumberOfCalls(): Double

    fun getIARNumberOfTopRating(): Double

    /**
     * The interval values are Int, unlike the Double IAR thresholds above.
     */
    fun getNotificationIntervalDays(): Int

    fun getNotificationIntervalOpens(): Int

    fun getCallHistoryIntervalDays(): Int

    fun getCallHistoryIntervalOpens(): Int


    /**
     * Indicates whether In App Review (IAR) feature is enabled or not.
     *
     * @return True if IAR is enabled, false otherwise.
     */
    fun isIAREnabled(): Boolean
    fun isAllowWebShopPurchase(): Boolean
    fun shouldShowReferralCardOnAddCredits(): Boolean
    fun shouldShowReferralCardOnHome(): Boolean
    fun shouldShowMarketplaceFeature(): Boolean

    /**
     * Determines whether the second purchase option feature is enabled or disabled.
     *
     * @return `true` if the second purchase option should be shown; `false` otherwise.
     */
    fun shouldShowBuyCreditsSecondPurchaseOptionFeature(): Boolean
    fun shouldShowBuyCreditsDirectPaymentFeature(): Boolean
    fun shouldShowDailyNewsFeature(): Boolean

    /**
     * Determines whether the Buy Credits redesign feature is enabled or disabled.
     *
     * @return `true` if the Buy Credits redesign should be shown; `false` otherwise.
     */
    fun shouldShowBuyCreditsRedesign(): Boolean

    /**
     * Determines whether the Call Settings feature is enabled or disabled.
     *
     * @return `true` if the Call Settings should be shown; `false` otherwise.
     */
    fun shouldShowCallSettingsFeature(): Boolean


    /**
     * Determines whether the Device Favorites feature is enabled or disabled.
     *
     * @return `true` if the Device Favorites should be shown; `false` otherwise.
     */
    fun shouldShowDeviceFavoritesFeature(): Boolean

    /**
     * Determines whether the National Frequents feature is enabled or disabled.
     *
     * @return `true` if the National Frequents should be shown; `false` otherwise.
     */
    fun shouldShowNationalFrequents(): Boolean

    val isCleverTapTrackingEnabled: Boolean


    /**
     * Indicates whether the CleverTap In-App Messages are enabled or disabled.
     *
     * @return `true` if In-App Messages are enabled; `false` otherwise.
     */
    val isInAppMessageEnabled: Boolean


    /**
     * Read through CheckSwitchSegmentForMixpanelFlagUseCase, which returns this value unchanged.
     */
    fun shouldSwitchSegmentForMixpanel(): Boolean

    fun enableMultiZonalRates(): Boolean
    val doAskAfterPurchase: Boolean
    val isBlockMismatchedCurrencyPurchase: Boolean
    val inAppPurchaseIdentifier: String
    val voucherCarouselId: String
    val homepageFrequentsCount: Int
    /**
     * This is the only nullable value here, so callers must supply their own fallback when it is
     * absent.
     */
    val mainScreenInitialTabIndex: Int?
}
