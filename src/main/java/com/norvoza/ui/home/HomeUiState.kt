/*
 * Holds the immutable snapshot the home screen renders: card visibility flags, message counts,
 * balance data, call list state and promotion lists. A few values are derived rather than passed
 * in. Some are getters read on every access; the icon list is fixed when an instance is built. The
 * companion supplies a loading-state starting value and a filled-in sample for previews. As a data
 * class it is updated through copy(), which rebuilds the instance and so reruns the derived
 * initializer.
 */
package com.norvoza.ui.home

import com.norvoza.R
import com.norvoza.domain.features.callhistory.model.HistoryModel
import com.norvoza.domain.features.dailynews.model.DailyNewsArticleModel
import com.norvoza.domain.features.home.model.BonusMinutesModel
import com.norvoza.domain.features.purchase.model.BalanceParametersModel
import com.norvoza.ui.compose.components.AccountCreditsViewState

/**
 * Only primary-constructor parameters take part in equals, hashCode and copy; the derived members
 * below do not.
 */
data class HomeUiState(
    val balanceParametersModel: BalanceParametersModel?,
    val accountCreditsViewState: AccountCreditsViewState,
    val isRedeemVoucherCardVisible: Boolean,
    val isBringAFriendCardVisible: Boolean,
    val isReferralCardVisible: Boolean,
    val inviteRewardTitle: String,
    val inviteRewardMessage: String,
    val inboxMessageCount: Int = 0,
    val supportMessageCount: Int = 0,
    val isIntercomTabsVisible: Boolean,
    val isFreeMinuteCardVisible: Boolean,
    val isGotReferralCodeCardVisible: Boolean,
    val isInternationalSmartCallCardVisible: Boolean,
    val isSmartCallPromotionCardVisible: Boolean,
    val isMarketplaceCardVisible: Boolean,
    val frequentOrRecentCallsState: FrequentOrRecentCallsState,
    val permissionsToExplain: List<String>,
    val freeMinutesPromotions: List<BonusMinutesModel> = emptyList(),
    val dailyNews: List<DailyNewsArticleModel> = emptyList(),
    val mostCalledInternationalCountry: String = "",
    val isMultiZonalPricingEnabled: Boolean = false,
    val isCleverTabInboxEnabled: Boolean = false,
) {
    /**
     * A null balance model, as in initial(), yields false, so the card stays hidden until balance
     * data arrives.
     */
    val isBuyCallingCreditsCardVisible: Boolean
        get() = balanceParametersModel?.isLowBalance == true

    /**
     * The dialog shows whenever at least one permission still needs explaining; an empty list
     * hides it.
     */
    val isPermissionExplanationDialogVisible: Boolean
        get() = permissionsToExplain.isNotEmpty()

    /**
     * Evaluated once in the constructor, unlike the getters above, so a change of country only
     * takes effect through copy().
     */
    val marketplaceCardIcons: List<Int> =
        if (isMostCalledCountryNigeria()) {
            listOf(
                R.drawable.ic_logo_mtn,
                R.drawable.ic_logo_airtel_new,
                R.drawable.ic_logo_glo,
                R.drawable.ic_logo_9mobile,
            )
        } else {
            listOf(
                R.drawable.ic_logo_mtn,
                R.drawable.ic_logo_vodafone,
                R.drawable.ic_logo_safaricom,
                R.drawable.ic_logo_airtel_new,
            )
        }

    /**
     * True only when the referral-code card is hidden and the call list is not the frequent-calls
     * prompt; for example, preview() gives false because its referral-code flag is true.
     */
    fun isRecurringUser(): Boolean =
        !isGotReferralCodeCardVisible &&
            frequentOrRecentCallsState !is FrequentOrRecentCallsState.FrequentCallsPromptCard

    /**
     * Exact, case-sensitive match, so "ng" falls through to the other icon list.
     */
    private fun isMostCalledCountryNigeria() = mostCalledInternationalCountry == "NG"

    companion object {
        /**
         * Number of sample history entries fed to the preview's recents list.
         */
        private const val PREVIEW_LIST_SIZE = 10

        /**
         * Starting state while the balance is still loading: every card flag is false, counts are
         * zero and lists are empty. The country keeps its default, so the second icon list
         * applies.
         */
        fun initial() =
            HomeUiState(
                balanceParametersModel = null,
                accountCreditsViewState = AccountCreditsViewState.LOADING,
                isRedeemVoucherCardVisible = false,
                isBringAFriendCardVisible = false,
                isReferralCardVisible = false,
                inviteRewardTitle = "",
                inviteRewardMessage = "",
                inboxMessageCount = 0,
                supportMessageCount = 0,
                isIntercomTabsVisible = false,
                isFreeMinuteCardVisible = false,
                isGotReferralCodeCardVisible = false,
                isInternationalSmartCallCardVisible = false,
                isSmartCallPromotionCardVisible = false,
                isMarketplaceCardVisible = false,
                frequentOrRecentCallsState = FrequentOrRecentCallsState.None,
                permissionsToExplain = emptyList(),
                freeMinutesPromotions = emptyList(),
                dailyNews = emptyList(),
            )

        /**
         * Turns every card on with sample text and counts; daily news and the country keep their
         * defaults.
         */
        fun preview() =
            HomeUiState(
                balanceParametersModel = BalanceParametersModel(false, "100.0"),
                accountCreditsViewState = AccountCreditsViewState.INDIVIDUAL,
                isRedeemVoucherCardVisible = true,
                isBringAFriendCardVisible = true,
                isReferralCardVisible = true,
                inviteRewardTitle = "R 50",
                inviteRewardMessage = "Invite a friend and get R 50",
                inboxMessageCount = 5,
                supportMessageCount = 2,
                isIntercomTabsVisible = true,
                isFreeMinuteCardVisible = true,
                isGotReferralCodeCardVisible = true,
                isInternationalSmartCallCardVisible = true,
                isSmartCallPromotionCardVisible = true,
                isMarketplaceCardVisible = true,
                frequentOrRecentCallsState =
                    FrequentOrRecentCallsState.Recents(
                        HistoryModel.previews(PREVIEW_LIST_SIZE),
                    ),
                permissionsToExplain = listOf(),
                freeMinutesPromotions =
                    listOf(
                        BonusMinutesModel.previewBonusMinute(),
                        BonusMinutesModel.previewBonusMinute(),
                    ),
            )
    }
}
