/*
 * Exposes feature flags and tuning numbers for the app, read from Firebase Remote Config through
 * the repository interface. As a singleton, it sets a 60-second minimum fetch interval, loads
 * defaults from an XML resource and starts a fetch when constructed. fetchRemoteConfigValues lets
 * callers wait for a fresh fetch and learn whether it succeeded. Every getter reads the currently
 * activated value on each call, so results can change after any activation. Integer settings are
 * stored as strings and parsed with range checks, falling back to a fixed value when empty, out of
 * range or unparseable.
 */
package com.norvoza.data.services.firebase

import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.get
import com.google.firebase.remoteconfig.remoteConfig
import com.google.firebase.remoteconfig.remoteConfigSettings
import com.norvoza.R
import com.norvoza.core.utils.LogUtils
import com.norvoza.domain.features.iar.repository.FirebaseRemoteConfigRepository
import kotlinx.coroutines.tasks.await
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class FirebaseRemoteConfigService @Inject constructor() : FirebaseRemoteConfigRepository {
    /**
     * Bounds and fallback used by the parsed integer getters below.
     */
    companion object {
        private const val MAIN_SCREEN_INITIAL_TAB_INDEX_MIN = 1
        private const val MAIN_SCREEN_INITIAL_TAB_INDEX_MAX = 5
        private const val DEFAULT_FREQUENTS_COUNT = 3
    }

    /**
     * Single Firebase instance that every getter reads through, so values reflect the latest
     * activated fetch or else the XML defaults.
     */
    private var remoteConfig: FirebaseRemoteConfig = Firebase.remoteConfig

    /**
     * Sixty seconds between fetches; a fetch requested sooner than that is served from the cached
     * values.
     */
    private val configSettings = remoteConfigSettings {
        minimumFetchIntervalInSeconds = 60
    }

    /**
     * Settings and defaults are applied before the first fetch starts. This fetch is not awaited,
     * so getters called right after construction may still return defaults.
     */
    init {
        with(remoteConfig) {
            setConfigSettingsAsync(configSettings)
            setDefaultsAsync(R.xml.in_app_rating_default_values)
            try {

                fetchAndActivate()
            } catch (e: Exception) {
                LogUtils.captureSilencedExceptions(e)

            }
        }
    }

    /**
     * Awaits a fetch and activation. Returns true whenever the task completes, even if no new
     * values were activated, and false if it throws.
     */
    override suspend fun fetchRemoteConfigValues(): Boolean {
        return runCatching {
            remoteConfig.fetchAndActivate().await()
            true
        }.getOrDefault(false)
    }

    /**
     * Boolean keys are read through the Remote Config get operator. A key absent from both the
     * fetched config and the XML defaults yields the library's static default of false.
     */
    override fun isIAREnabled(): Boolean = remoteConfig["IAREnabled"].asBoolean()

    override fun getIARNumberOfCalls(): Double =
        remoteConfig["IARNumberOfCalls"].asDouble()

    override fun getIARCallDuration(): Double = remoteConfig["IARMinCallDuration"].asDouble()

    override fun getIARNumberOfTopRating(): Double =
        remoteConfig["IARNumberTopRatings"].asDouble()

    override val doAskAfterPurchase: Boolean get() = remoteConfig["IARAskAfterPurchase"].asBoolean()

    override fun isAllowWebShopPurchase(): Boolean = remoteConfig["allow_webshop_purchase"].asBoolean()

    override val isInAppMessageEnabled: Boolean get() =
        remoteConfig["showIntercomInAppMessages"].asBoolean()

    override val isBlockMismatchedCurrencyPurchase: Boolean get() =
        remoteConfig["blockMismatchedCurrencyPurchases"].asBoolean()

    /**
     * String keys are returned unparsed. With no fetched or default value, the library gives an
     * empty string.
     */
    override val voucherCarouselId: String get() = remoteConfig["voucherCarouselID"].asString()

    /**
     * Only 1 to 5 passes: "3" gives 3, while "0" or "" gives null. "x" throws
     * NumberFormatException, which is logged and turned into null.
     */
    override val mainScreenInitialTabIndex: Int? get() {
        return try {
            remoteConfig["initialTabIndexOverride"].asString()
                .takeIf { it.isNotEmpty() }
                ?.toInt()
                ?.takeIf { it in MAIN_SCREEN_INITIAL_TAB_INDEX_MIN..MAIN_SCREEN_INITIAL_TAB_INDEX_MAX }
        } catch (e: Exception) {
            LogUtils.captureSilencedExceptions(e)
            null
        }
    }

    override fun shouldShowNationalFrequents(): Boolean = remoteConfig["showNationalFrequents"].asBoolean()

    override fun shouldShowReferralCardOnHome(): Boolean = remoteConfig["show_referral_card_home"].asBoolean()

    override fun shouldShowReferralCardOnAddCredits(): Boolean =
        remoteConfig["show_referral_card_credits"].asBoolean()

    /**
     * Positive values pass: "-2" or "" becomes null and then 3. An unparseable string is logged
     * and also gives 3.
     */
    override val homepageFrequentsCount: Int get() {
        return try {
            remoteConfig["homepage_frequents_count"]
                .asString()
                .takeIf { it.isNotEmpty() }
                ?.toInt()
                ?.takeIf { it > 0 }
        } catch (e: Exception) {
            LogUtils.captureSilencedExceptions(e)
            null
        } ?: DEFAULT_FREQUENTS_COUNT
    }

    override fun shouldShowDeviceFavoritesFeature(): Boolean =
        remoteConfig["show_device_favorites_feature"].asBoolean()

    override fun shouldShowCallSettingsFeature(): Boolean =
        remoteConfig["show_call_settings_feature"].asBoolean()

    override fun shouldShowBuyCreditsRedesign(): Boolean = remoteConfig["show_buy_credits_redesign"].asBoolean()

    override fun shouldShowDailyNewsFeature(): Boolean = remoteConfig["show_daily_news_feature"].asBoolean()

    override fun shouldShowMarketplaceFeature(): Boolean = remoteConfig["show_marketplace_feature"].asBoolean()

    override fun shouldSwitchSegmentForMixpanel(): Boolean = remoteConfig["switch_segment_for_mixpanel"].asBoolean()

    override fun shouldShowBuyCreditsDirectPaymentFeature(): Boolean
        = remoteConfig["buy_credits_direct_payment"].asBoolean()

    override fun shouldShowBuyCreditsSecondPurchaseOptionFeature(): Boolean
            = remoteConfig["buy_credits_second_purchase_option"].asBoolean()

    override val inAppPurchaseIdentifier: String get()
            = remoteConfig["in_app_purchase_identifier"].asString()

    override fun enableMultiZonalRates(): Boolean
            = remoteConfig["enable_multi_zonal_rates"].asBoolean()

    override val isCleverTapTrackingEnabled: Boolean get()
            = remoteConfig["is_clever_tap_tracking_enabled"].asBoolean()

    /**
     * Same parsing as homepageFrequentsCount, but the fallback is 0, so a non-positive or broken
     * value such as "-1" yields 0.
     */
    override fun getNotificationIntervalDays(): Int {
        return try {
            remoteConfig["permissions_notif_interval_days"]
                .asString()
                .takeIf { it.isNotEmpty() }
                ?.toInt()
                ?.takeIf { it > 0 }
        } catch (e: Exception) {
            LogUtils.captureSilencedExceptions(e)
            null
        } ?: 0
    }

    /**
     * Same rule as getNotificationIntervalDays applied to its own key: "5" gives 5, and "" gives
     * 0.
     */
    override fun getNotificationIntervalOpens(): Int {
        return try {
            remoteConfig["permissions_notif_interval_opens"]
                .asString()
                .takeIf { it.isNotEmpty() }
                ?.toInt()
                ?.takeIf { it > 0 }
        } catch (e: Exception) {
            LogUtils.captureSilencedExceptions(e)
            null
        } ?: 0
    }

    /**
     * Same parsing and 0 fallback, so callers receive 0 rather than null for any missing or
     * invalid entry.
     */
    override fun getCallHistoryIntervalDays(): Int {
        return try {
            remoteConfig["permissions_callhistory_interval_days"]
                .asString()
                .takeIf { it.isNotEmpty() }
                ?.toInt()
                ?.takeIf { it > 0 }
        } catch (e: Exception) {
            LogUtils.captureSilencedExceptions(e)
            null
        } ?: 0
    }

    /**
     * An overflowing value such as "99999999999" fails toInt, is logged and gives 0.
     */
    override fun getCallHistoryIntervalOpens(): Int {
        return try {
            remoteConfig["permissions_callhistory_interval_opens"]
                .asString()
                .takeIf { it.isNotEmpty() }
                ?.toInt()
                ?.takeIf { it > 0 }
        } catch (e: Exception) {
            LogUtils.captureSilencedExceptions(e)
            null
        } ?: 0
    }
}
