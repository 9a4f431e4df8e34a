/*
 * Adapts the app's analytics calls to a shared analytics manager fetched from Koin on first use.
 * Most public methods forward straight to it, while the rest build typed events from purchase
 * models, permission and consent state, stored preferences, or a JSON string describing a voucher
 * redemption. Purchase methods drop null models and add first-purchase events tagged with the
 * payment route. The per-user setting methods send nothing unless both the user id and the value
 * are present. Voucher events are chosen from a config parsed here, and null or malformed input
 * falls back to a failed redemption.
 */
package com.norvoza.manager.analytics

import com.norvoza.core.provider.PermissionsProvider
import com.norvoza.core.utils.LogUtils
import com.norvoza.data.local.sharedprefs.Preferences
import com.norvoza.domain.features.purchase.model.PurchasePackModel
import com.norvoza.domain.features.user.model.ConsentPreferences
import com.norvoza.domain.features.user.usecase.GetUserConsentPreferencesUseCase
import com.norvoza.domain.manager.AnalyticsManager
import com.norvoza.domain.manager.model.AnalyticsRedeemVoucherEventConfig
import com.norvoza.shared.analytics.AnalyticsEvent
import com.norvoza.shared.analytics.AnalyticsScreen
import com.norvoza.shared.analytics.AnalyticsSharedManager
import java.util.Locale
import javax.inject.Singleton
import org.json.JSONException
import org.json.JSONObject
import org.koin.java.KoinJavaComponent

@Singleton
class AnalyticsManagerImpl(
    private val getUserConsentPreferencesUseCase: GetUserConsentPreferencesUseCase,
    private val permissionsProvider: PermissionsProvider,
    private val preferences: Preferences
) : AnalyticsManager {

    /**
     * Resolved lazily on first access, so creating this class does not need the shared manager to
     * be registered with Koin yet. Every method below then uses this one instance.
     */
    private val analyticsSharedManager: AnalyticsSharedManager by lazy {
        KoinJavaComponent.getKoin().get<AnalyticsSharedManager>()
    }


    /**
     * Reports the same purchase fields twice, first as FirstPurchase and then as
     * DuplicateFirstPurchase. The affiliation names the payment route and comes from the caller:
     * IAP for in-app purchases, Adyen for online ones.
     */
    private fun trackFirstPurchase(
        purchasePackModel: PurchasePackModel,
        affiliation: String
    ) {
        // A null currencySymbol becomes an empty string. Uppercasing uses the root locale, so the
        // code is the same on every device.
        val currency = purchasePackModel.currencySymbol?.uppercase(Locale.ROOT).orEmpty()

        analyticsSharedManager.track(
            AnalyticsEvent.FirstPurchase(
                affiliation = affiliation,
                currencySymbol = currency,
                reference = purchasePackModel.reference,
                amount = purchasePackModel.amount,
                bonusPercentage = purchasePackModel.bonusPercentage,
                bonusCredits = purchasePackModel.bonusCredits,
                promoCode = purchasePackModel.promoCode
            )
        )

        analyticsSharedManager.track(
            AnalyticsEvent.DuplicateFirstPurchase(
                affiliation = affiliation,
                currencySymbol = currency,
                reference = purchasePackModel.reference,
                amount = purchasePackModel.amount,
                bonusPercentage = purchasePackModel.bonusPercentage,
                bonusCredits = purchasePackModel.bonusCredits,
                promoCode = purchasePackModel.promoCode
            )
        )
    }

    override fun setup(userId: String) {
        analyticsSharedManager.setup(
            userId = userId
        )
    }

    /**
     * Hands the user id on to every analytics provider.
     */
    override fun setUserId(userId: String) {
        analyticsSharedManager.setUserId(userId)
    }

    override fun track(event: AnalyticsEvent) {
        analyticsSharedManager.track(event)
    }

    override fun trackScreen(event: AnalyticsScreen, parameters: Map<String, Any>) {
        analyticsSharedManager.trackScreen(event, parameters)
    }

    override fun trackPermissionState() {
        // A null result means no recorded choice. Necessary consent is then reported as granted,
        // and analytics and marketing consent as not granted. The international smart call flag
        // also falls back to false when nothing is stored.
        val consentPreferences = getUserConsentPreferencesUseCase()
        analyticsSharedManager.track(
            AnalyticsEvent.PermissionsState(
                hasCallPermissions = permissionsProvider.hasCallPermissions(),
                hasContactsPermissions = permissionsProvider.hasContactPermissions(),
                hasPushPermissions = permissionsProvider.hasPushPermissions(),
                hasCallHistoryPermissions = permissionsProvider.hasCallHistoryPermissions(),
                hasMicrophonePermissions = permissionsProvider.hasMicrophonePermission(),
                hasBluetoothPermissions = permissionsProvider.hasBluetoothPermission(),
                hasNecessaryConsent = consentPreferences?.necessary ?: true,
                hasAnalyticsConsent = consentPreferences?.analytics ?: false,
                hasMarketingConsent = consentPreferences?.marketing ?: false,
                isInternationalSmartCallEnabled = preferences.isInternationalSmartCallData?.isEnabled ?: false
            )
        )
    }

    override fun start() {
        analyticsSharedManager.start()
    }

    /**
     * Only the marketing and analytics flags are passed on; the necessary flag of the preferences
     * is not forwarded.
     */
    override fun setConsentPreferences(consentPreferences: ConsentPreferences) {
        consentPreferences.run {
            analyticsSharedManager.setConsentPreferences(marketing = marketing, analytics = analytics)
        }
    }

    override fun trackAppUpdateEvent() {
        // The new version is this fixed value, and the stored value is read as the old version.
        // After the first call stores it, later calls report the same value as both old and new
        // until the constant changes.
        val currentVersion = "8.28.0"
        analyticsSharedManager.track(
            AnalyticsEvent.AppVersionUpdated(
                newVersion = currentVersion,
                oldVersion = preferences.currentVersion
            )
        )
        // Runs after the track call; if it ran first, the event would report the new value as the
        // old one.
        preferences.currentVersion = currentVersion
    }

    override fun getDistinctId(): String {
        // A null distinct id from the shared manager comes back as an empty string.
        return analyticsSharedManager.getDistinctId().orEmpty()
    }

    override fun trackSuccessfulInAppPurchase(
        purchasePackModel: PurchasePackModel?,
        isFirstPurchase: Boolean,
        orderId: String?
    ) {
        // Without the purchased pack there is nothing to report.
        purchasePackModel ?: return
        // Unlike the online path, the currency stays null here when the model has none, and the
        // order id comes from the argument rather than from the model.
        analyticsSharedManager.track(
            AnalyticsEvent.InAppPurchase(
                purchasePackModel.amount,
                purchasePackModel.currencySymbol?.uppercase(Locale.ROOT),
                orderId
            )
        )

        if (isFirstPurchase) {
            // Runs after the InAppPurchase event, so a first in-app purchase produces three events
            // in all.
            trackFirstPurchase(purchasePackModel, "IAP")
        }
    }

    override fun trackSuccessfulOnlinePurchase(purchasePackModel: PurchasePackModel?, isFirstPurchase: Boolean) {
        purchasePackModel ?: return
        // Goes through this class's own track, which forwards to the shared manager. The order id
        // is read from the model, and a missing currency becomes an empty string.
        track(
            AnalyticsEvent.Purchase(
                purchasePackModel.reference,
                purchasePackModel.currencySymbol?.uppercase(Locale.ROOT).orEmpty(),
                purchasePackModel.amount,
                purchasePackModel.bonusPercentage,
                purchasePackModel.bonusCredits,
                purchasePackModel.promoCode,
                purchasePackModel.orderId
            )
        )

        if (isFirstPurchase) {
            trackFirstPurchase(purchasePackModel, "Adyen")
        }
    }

    override fun trackRedeemedVoucher(params: String?) {
        // Null, malformed or partial params still yield a config, so exactly one of the three
        // branches below runs.
        val voucherConfig = parseVoucherRedemptionParams(params)

        // The first-time branch must come before the plain success check, since a first success
        // also satisfies that check. For example, is_success true with is_first true sends
        // FirstVoucherRedeemed, VoucherRedeemed and FirstVoucherRedeemedDu, in that order;
        // is_success true alone sends only VoucherRedeemed.
        when {
            voucherConfig.isSuccess && voucherConfig.isFirst -> {
                analyticsSharedManager.track(
                    AnalyticsEvent.FirstVoucherRedeemed(
                        voucherCode = voucherConfig.voucherCode,
                        voucherProvider = voucherConfig.voucherProvider,
                        currency = voucherConfig.currency,
                        revenue = voucherConfig.value
                    )
                )
                analyticsSharedManager.track(
                    AnalyticsEvent.VoucherRedeemed(
                        voucherCode = voucherConfig.voucherCode,
                        voucherProvider = voucherConfig.voucherProvider,
                        currency = voucherConfig.currency,
                        revenue = voucherConfig.value
                    )
                )
                analyticsSharedManager.track(
                    AnalyticsEvent.FirstVoucherRedeemedDu(
                        voucherCode = voucherConfig.voucherCode,
                        voucherProvider = voucherConfig.voucherProvider,
                        currency = voucherConfig.currency,
                        revenue = voucherConfig.value
                    )
                )
            }

            voucherConfig.isSuccess -> {
                analyticsSharedManager.track(
                    AnalyticsEvent.VoucherRedeemed(
                        voucherCode = voucherConfig.voucherCode,
                        voucherProvider = voucherConfig.voucherProvider,
                        currency = voucherConfig.currency,
                        revenue = voucherConfig.value
                    )
                )
            }

            else -> {
                // Reached when is_success is false or missing, including for null or unparsable
                // params, where the fallback config leaves code, provider, currency and value all
                // null.
                analyticsSharedManager.track(
                    AnalyticsEvent.VoucherRedemptionFailed(
                        voucherCode = voucherConfig.voucherCode,
                        voucherProvider = voucherConfig.voucherProvider,
                        currency = voucherConfig.currency,
                        revenue = voucherConfig.value
                    )
                )
            }
        }
    }

    override fun trackJsMethodEvent(name: String, params: Map<String, Any>) {
        analyticsSharedManager.track(AnalyticsEvent.JsMethodEvent(name, params))
    }

    override fun trackMostCalledCountry(mostCalledCountry: String?, userId: String?) {
        // Both strings must be non-null and non-empty or nothing is sent, which is what makes the
        // non-null assertions below hold.
        if (userId.isNullOrEmpty().not() && mostCalledCountry.isNullOrEmpty().not()) {
            analyticsSharedManager.track(
                AnalyticsEvent.MostCalledCountry(
                    userId = userId!!,
                    mostCalledCountry = mostCalledCountry!!
                )
            )
        }
    }

    override fun trackAnonymousCallingState(anonymousCallingState: Boolean?, userId: String?) {
        // The user id must be non-empty and the state non-null; a false state is still sent.
        if (userId.isNullOrEmpty().not() && anonymousCallingState != null) {
            analyticsSharedManager.track(
                AnalyticsEvent.AnonymousCalling(
                    userId = userId!!,
                    anonymousCallingEnabled = anonymousCallingState
                )
            )
        }
    }

    override fun trackSmartCallState(smartCallState: Boolean?, userId: String?) {
        // Same guard as above: no event without a non-empty user id and a non-null state.
        if (userId.isNullOrEmpty().not() && smartCallState != null) {
            analyticsSharedManager.track(
                AnalyticsEvent.SmartCall(
                    userId = userId!!,
                    smartCallEnabled = smartCallState
                )
            )
        }
    }

    override fun trackAutoTopUpState(autoTopUpState: Boolean?, userId: String?) {
        // Same guard as above: no event without a non-empty user id and a non-null state.
        if (userId.isNullOrEmpty().not() && autoTopUpState != null) {
            analyticsSharedManager.track(
                AnalyticsEvent.AutoTopUp(
                    userId = userId!!,
                    autoTopUpEnabled = autoTopUpState
                )
            )
        }
    }

    override fun trackPreferredCallCountries(
        preferredCallCountry: String?,
        preferredCallCountries: List<String?>?,
        userId: String?
    ) {
        // No null or empty checks here, unlike the other per-user events; null values are passed
        // straight through, and missing countries are left out of the list.
        analyticsSharedManager.track(
            AnalyticsEvent.PreferredCalledCountriesList(
                preferredCalledCountry = preferredCallCountry,
                preferredCalledCountriesList = preferredCallCountries?.filterNotNull(),
                userId = userId
            )
        )
    }

    private fun parseVoucherRedemptionParams(params: String?): AnalyticsRedeemVoucherEventConfig {
        // A null string gives the failure config, with both flags false and every other field
        // null.
        params ?: return AnalyticsRedeemVoucherEventConfig(false, false, null, null, null, null)

        return try {
            // A missing key does not throw. optBoolean yields false, optString an empty string,
            // and value falls back to NaN, so a partial object still produces a config. Only text
            // that is not a JSON object raises JSONException.
            with(JSONObject(params)) {
                AnalyticsRedeemVoucherEventConfig(
                    isSuccess = optBoolean("is_success"),
                    isFirst = optBoolean("is_first"),
                    voucherCode = optString("code"),
                    currency = optString("currency"),
                    voucherProvider = optString("provider"),
                    value = optDouble("value", Double.NaN)
                )
            }
        } catch (e: JSONException) {
            // The parse error is logged rather than rethrown, and the caller then reports a failed
            // redemption.
            LogUtils.captureSilencedExceptions(e)
            AnalyticsRedeemVoucherEventConfig(false, false, null, null, null, null)
        }
    }
}
