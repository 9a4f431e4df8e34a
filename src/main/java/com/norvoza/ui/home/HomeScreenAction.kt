/*
 * Defines the closed set of interactions the home screen reports. Variants that need context carry
 * it as a payload: a purchase type, a tab, an article, a history entry or a frequent-call entry.
 * Interactions without a payload are singleton data objects, so a when over HomeScreenAction can
 * be checked for exhaustiveness.
 */
package com.norvoza.ui.home

import com.norvoza.domain.features.callhistory.model.HistoryModel
import com.norvoza.domain.features.common.BuyCreditType
import com.norvoza.domain.features.common.IntercomTab
import com.norvoza.domain.features.dailynews.model.DailyNewsArticleModel
import com.norvoza.domain.features.home.model.FrequentCallModel

sealed class HomeScreenAction {
    data class BuyCreditClicked(val type: BuyCreditType) : HomeScreenAction()
    data class IntercomTabClicked(val intercomTab: IntercomTab) : HomeScreenAction()
    data class DailyNewsItemClicked(val item: DailyNewsArticleModel) : HomeScreenAction()
    /**
     * Recent and frequent entries each get two actions with the same payload type: one for the
     * item itself and one for its info control.
     */
    data class RecentItemClicked(val historyModel: HistoryModel) : HomeScreenAction()
    data class RecentInfoClicked(val historyModel: HistoryModel) : HomeScreenAction()
    data class FrequentCallClicked(val frequentContactModel: FrequentCallModel) : HomeScreenAction()
    data class FrequentInfoClicked(val frequentContactModel: FrequentCallModel) : HomeScreenAction()
    /**
     * The continue and dismiss outcomes of the permission dialog are separate objects, so handlers
     * can tell them apart.
     */
    data object PermissionExplanationDialogContinueClicked : HomeScreenAction()
    data object PermissionExplanationDialogDismissed : HomeScreenAction()
    data object InternationalSmartCallCardClicked : HomeScreenAction()
    data object CallPromptClicked : HomeScreenAction()
    data object FrequentsPromptClicked : HomeScreenAction()
    data object CallingRatesClicked : HomeScreenAction()
    data object ReferralClicked : HomeScreenAction()
    data object RedeemVoucherClicked : HomeScreenAction()
    data object MarketplaceCardClicked : HomeScreenAction()
    data object BonusMinutesCardClicked : HomeScreenAction()
    data object SmartCallPromotionCardClicked : HomeScreenAction()
    data object FreeMinuteClicked : HomeScreenAction()
    data object BringAFriendClicked : HomeScreenAction()
}
