/*
 * Contract for recording analytics: identifying the user, applying consent preferences, and
 * tracking events, screens, JavaScript method calls, purchases and per-user settings. Callers
 * identify the user through setup or setUserId. The interface itself declares no required call
 * order.
 */
package com.norvoza.domain.manager

import com.norvoza.domain.features.purchase.model.PurchasePackModel
import com.norvoza.domain.features.user.model.ConsentPreferences
import com.norvoza.shared.analytics.AnalyticsEvent
import com.norvoza.shared.analytics.AnalyticsScreen

interface AnalyticsManager {
    /**
     * Setup analytics framework variables for the given user.
     */
    fun setup(userId: String)

    fun start()

    fun getDistinctId(): String

    fun setUserId(userId: String)

    fun setConsentPreferences(consentPreferences: ConsentPreferences)

    /**
     * Track analytics event.
     */
    fun track(event: AnalyticsEvent)

    /**
     * parameters defaults to an empty map, so a screen can be tracked with no extra properties.
     */
    fun trackScreen(event: AnalyticsScreen, parameters: Map<String, Any> = emptyMap())

    fun trackJsMethodEvent(name: String, params: Map<String, Any>)

    /**
     * The pack model and order id are nullable, so a purchase can be reported without them. The
     * online variant below takes no order id at all.
     */
    fun trackSuccessfulInAppPurchase(purchasePackModel: PurchasePackModel?, isFirstPurchase: Boolean, orderId: String?)

    fun trackSuccessfulOnlinePurchase(purchasePackModel: PurchasePackModel?, isFirstPurchase: Boolean)

    fun trackAppUpdateEvent()

    fun trackMostCalledCountry(mostCalledCountry: String?, userId: String?)

    fun trackAnonymousCallingState(anonymousCallingState: Boolean?, userId: String?)

    fun trackSmartCallState(smartCallState: Boolean?, userId: String?)

    fun trackAutoTopUpState(autoTopUpState: Boolean?, userId: String?)

    fun trackRedeemedVoucher(params: String?)

    /**
     * The single preferred country, the list and each entry in the list may all be null.
     */
    fun trackPreferredCallCountries(preferredCallCountry: String?, preferredCallCountries: List<String?>?, userId: String?)

    fun trackPermissionState()
}
