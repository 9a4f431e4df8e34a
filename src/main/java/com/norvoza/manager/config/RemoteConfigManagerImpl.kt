/*
 * Gives the app typed remote-config values by reading fixed keys from a RemoteConfigProvider. The
 * provider is fetched from Koin the first time it is used. fetchRemoteConfigValues asks the
 * provider for fresh values, and every getter reads the provider's values at the moment it is
 * called, so results can change after a fetch. Boolean, double and string getters return the
 * provider's value unchanged. Integer getters share one guarded pattern that falls back to null, 0
 * or a constant when the value is rejected or reading it throws.
 */
package com.norvoza.manager.config

import com.norvoza.core.utils.LogUtils
import com.norvoza.domain.manager.RemoteConfigManager
import com.norvoza.shared.config.RemoteConfigProvider
import javax.inject.Inject
import javax.inject.Singleton
import org.koin.java.KoinJavaComponent

/**
 * The class is built through javax.inject with an empty constructor, but its provider comes from
 * Koin, so both containers must be available.
 */
@Singleton
class RemoteConfigManagerImpl @Inject constructor() : RemoteConfigManager {

    /**
     * Resolved on first access rather than at construction, so the object can be created before
     * Koin starts, but the first getter call needs Koin running; the default lazy mode
     * synchronizes that first resolution across threads.
     */
    private val remoteConfigProvider: RemoteConfigProvider by lazy { KoinJavaComponent.getKoin().get<RemoteConfigProvider>() }

    /**
     * Returns the provider's own success flag; the getters below don't wait for it.
     */
    override suspend fun fetchRemoteConfigValues(): Boolean = remoteConfigProvider.fetch()

    override fun isIAREnabled(): Boolean = remoteConfigProvider.getBoolean("IAREnabled")

    override fun getIARNumberOfCalls(): Double = remoteConfigProvider.getDouble("IARNumberOfCalls")

    /**
     * Reads the key "IARMinCallDuration", whose name differs from this method's name.
     */
    override fun getIARCallDuration(): Double = remoteConfigProvider.getDouble("IARMinCallDuration")

    override fun getIARNumberOfTopRating(): Double {
        return remoteConfigProvider.getDouble("IARNumberTopRatings")
    }

    override fun getDoAskAfterPurchase(): Boolean {
        return remoteConfigProvider.getBoolean("IARAskAfterPurchase")
    }

    override fun isAllowWebShopPurchase(): Boolean {
        return remoteConfigProvider.getBoolean("allow_webshop_purchase")
    }

    override fun isInAppMessageEnabled(): Boolean {
        return remoteConfigProvider.getBoolean("showIntercomInAppMessages")
    }

    override fun isBlockMismatchedCurrencyPurchase(): Boolean {
        return remoteConfigProvider.getBoolean("blockMismatchedCurrencyPurchases")
    }

    override fun getVoucherCarouselId(): String {
        return remoteConfigProvider.getString("voucherCarouselID")
    }

    /**
     * Returns null instead of a default when the value is unusable, so the caller keeps its own
     * starting tab.
     */
    override fun getMainScreenInitialTabIndex(): Int? {
        return try {
            // The value is turned into text, empty text is dropped, and the rest is parsed back to
            // an Int; only MIN..MAX inclusive survives, e.g. 3 gives 3 while 0 or 6 give null.
            remoteConfigProvider.getInt("initialTabIndexOverride").toString()
                .takeIf { it.isNotEmpty() }
                ?.toInt()
                ?.takeIf { it in MAIN_SCREEN_INITIAL_TAB_INDEX_MIN..MAIN_SCREEN_INITIAL_TAB_INDEX_MAX }
        } catch (e: Exception) {
            // Any exception from the provider or from parsing is logged and turned into null
            // instead of reaching the caller.
            LogUtils.captureSilencedExceptions(e)
            null
        }
    }

    override fun shouldShowNationalFrequents(): Boolean {
        return remoteConfigProvider.getBoolean("showNationalFrequents")
    }

    override fun shouldShowReferralCardOnHome(): Boolean {
        return remoteConfigProvider.getBoolean("show_referral_card_home")
    }

    override fun shouldShowReferralCardOnAddCredits(): Boolean {
        return remoteConfigProvider.getBoolean("show_referral_card_credits")
    }

    /**
     * Uses the same parse-and-filter chain, keeping only positive counts; e.g. 7 gives 7, while 0,
     * -2 or a thrown exception all give DEFAULT_FREQUENTS_COUNT (3).
     */
    override fun getHomepageFrequentsCount(): Int {
        return try {
            remoteConfigProvider.getInt("homepage_frequents_count").toString()
                .takeIf { it.isNotEmpty() }
                ?.toInt()
                ?.takeIf { it > 0 }
        } catch (e: Exception) {
            // Only the try branch's null reaches the elvis below, so a failure and a rejected
            // value end the same way.
            LogUtils.captureSilencedExceptions(e)
            null
        } ?: DEFAULT_FREQUENTS_COUNT
    }

    override fun shouldShowDeviceFavoritesFeature(): Boolean {
        return remoteConfigProvider.getBoolean("show_device_favorites_feature")
    }

    override fun shouldShowSettingsFeature(): Boolean {
        return remoteConfigProvider.getBoolean("show_call_settings_feature")
    }

    override fun shouldShowBuyCreditsRedesign(): Boolean {
        return remoteConfigProvider.getBoolean("show_buy_credits_redesign")
    }

    override fun shouldShowDailyNewsFeature(): Boolean {
        return remoteConfigProvider.getBoolean("show_daily_news_feature")
    }

    override fun shouldShowMarketplaceFeature(): Boolean {
        return remoteConfigProvider.getBoolean("show_marketplace_feature")
    }

    override fun shouldShowSmartCallFeature(): Boolean {
        return remoteConfigProvider.getBoolean("show_smart_call_feature")
    }

    override fun shouldAnonymousCallingFeature(): Boolean {
        return remoteConfigProvider.getBoolean("show_anonymous_calling_feature")
    }

    override fun shouldShowInternationalSmartCallFeature(): Boolean {
        return remoteConfigProvider.getBoolean("show_international_smart_call_feature")
    }

    override fun shouldShowBuyCreditsDirectPaymentFeature(): Boolean {
        return remoteConfigProvider.getBoolean("buy_credits_direct_payment")
    }

    override fun shouldShowBuyCreditsSecondPurchaseOptionFeature(): Boolean {
        return remoteConfigProvider.getBoolean("buy_credits_second_purchase_option")
    }

    override fun getInAppPurchaseIdentifier(): String {
        return remoteConfigProvider.getString("in_app_purchase_identifier")
    }

    override fun enableMultiZonalRates(): Boolean {
        return remoteConfigProvider.getBoolean("enable_multi_zonal_rates")
    }

    override fun isCleverTapTrackingEnabled(): Boolean {
        return remoteConfigProvider.getBoolean("is_clever_tap_tracking_enabled")
    }

    override fun isCleverTapInboxEnabled(): Boolean {
        return remoteConfigProvider.getBoolean("is_clever_tap_inbox_enabled")
    }

    /**
     * Positive values pass through; zero, negatives and failures all become 0, so callers never
     * see a negative interval.
     */
    override fun getNotificationIntervalDays(): Int {
        return try {
            remoteConfigProvider.getInt("permissions_notif_interval_days").toString()
                .takeIf { it.isNotEmpty() }
                ?.toInt()
                ?.takeIf { it > 0 }
        } catch (e: Exception) {
            LogUtils.captureSilencedExceptions(e)
            null
        } ?: 0
    }

    /**
     * Same rule as the days interval, read from the "opens" key.
     */
    override fun getNotificationIntervalOpens(): Int {
        return try {
            remoteConfigProvider.getInt("permissions_notif_interval_opens").toString()
                .takeIf { it.isNotEmpty() }
                ?.toInt()
                ?.takeIf { it > 0 }
        } catch (e: Exception) {
            LogUtils.captureSilencedExceptions(e)
            null
        } ?: 0
    }

    /**
     * The call-history and contacts intervals below repeat this chain, changing only the key.
     */
    override fun getCallHistoryIntervalDays(): Int {
        return try {
            remoteConfigProvider.getInt("permissions_callhistory_interval_days").toString()
                .takeIf { it.isNotEmpty() }
                ?.toInt()
                ?.takeIf { it > 0 }
        } catch (e: Exception) {
            LogUtils.captureSilencedExceptions(e)
            null
        } ?: 0
    }

    override fun getCallHistoryIntervalOpens(): Int {
        return try {
            remoteConfigProvider.getInt("permissions_callhistory_interval_opens").toString()
                .takeIf { it.isNotEmpty() }
                ?.toInt()
                ?.takeIf { it > 0 }
        } catch (e: Exception) {
            LogUtils.captureSilencedExceptions(e)
            null
        } ?: 0
    }

    override fun getContactsIntervalDays(): Int {
        return try {
            remoteConfigProvider.getInt("permissions_contacts_interval_days").toString()
                .takeIf { it.isNotEmpty() }
                ?.toInt()
                ?.takeIf { it > 0 }
        } catch (e: Exception) {
            LogUtils.captureSilencedExceptions(e)
            null
        } ?: 0
    }

    override fun getContactsIntervalOpens(): Int {
        return try {
            remoteConfigProvider.getInt("permissions_contacts_interval_opens").toString()
                .takeIf { it.isNotEmpty() }
                ?.toInt()
                ?.takeIf { it > 0 }
        } catch (e: Exception) {
            LogUtils.captureSilencedExceptions(e)
            null
        } ?: 0
    }

    /**
     * Falls back to 30 days when the value isn't positive or can't be read.
     */
    override fun getInternationalSmartCallOffIntervalDays(): Int {
        return try {
            remoteConfigProvider.getInt("international_smart_call_off_interval_days").toString()
                .takeIf { it.isNotEmpty() }
                ?.toInt()
                ?.takeIf { it > 0 }
        } catch (e: Exception) {
            LogUtils.captureSilencedExceptions(e)
            null
        } ?: DEFAULT_INTERNATIONAL_SMART_CALL_OFF_INTERVAL_DAYS
    }

    override fun getInternationalSmartCallSchedulerIntervalDays(): Int {
        return try {
            // The key is read exactly as spelled here,
            // "international_small_call_scheduler_check_days"; a non-positive value or failure
            // gives 180.
            remoteConfigProvider.getInt("international_small_call_scheduler_check_days").toString()
                .takeIf { it.isNotEmpty() }
                ?.toInt()
                ?.takeIf { it > 0 }
        } catch (e: Exception) {
            LogUtils.captureSilencedExceptions(e)
            null
        } ?: DEFAULT_INTERNATIONAL_SMART_CALL_SCHEDULER_INTERVAL_DAYS
    }

    /**
     * toMutableMap builds a new map, so changes the caller makes to the result don't write into
     * the map the provider returned.
     */
    override fun getAll(): MutableMap<String, Any> = remoteConfigProvider.getAll().toMutableMap()

    /**
     * Fallbacks and bounds for the integer getters; they are private, so callers only see their
     * effect.
     */
    companion object {
        private const val DEFAULT_INTERNATIONAL_SMART_CALL_OFF_INTERVAL_DAYS = 30
        private const val DEFAULT_INTERNATIONAL_SMART_CALL_SCHEDULER_INTERVAL_DAYS = 180
        private const val DEFAULT_FREQUENTS_COUNT = 3
        // Both tab bounds are inclusive, through the range check in getMainScreenInitialTabIndex.
        private const val MAIN_SCREEN_INITIAL_TAB_INDEX_MIN = 1
        private const val MAIN_SCREEN_INITIAL_TAB_INDEX_MAX = 5
    }
}
