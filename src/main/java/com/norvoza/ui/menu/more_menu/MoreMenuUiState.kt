/*
 * Holds an immutable snapshot of everything the more-menu screen renders: the loading flag, app
 * version, balance, user data, testing toggles, credits view state, message counts, language and
 * feature switches. The companion object provides two ready-made instances, one for startup before
 * any data is present and one fully filled sample. As a data class, it is meant to be changed
 * through copy(), and fields with defaults may be left out.
 */
package com.norvoza.ui.menu.more_menu

import com.norvoza.domain.features.libphonenumber.model.CountryDomainModel
import com.norvoza.domain.features.purchase.model.BalanceParametersModel
import com.norvoza.domain.features.user.model.EnabledFeaturesModel
import com.norvoza.domain.features.user.model.UserAttributeModel
import com.norvoza.domain.features.user.model.UserModel
import com.norvoza.ui.compose.components.AccountCreditsViewState

/**
 * Nullable fields stand for values not yet known, so the three testing flags can tell null apart
 * from false. Message counts default to 0 and feature flags to false, so any caller that omits
 * them gets empty counts and hidden features.
 */
data class MoreMenuUiState(
    val loading: Boolean,
    val appVersion: String?,
    val balanceParametersModel: BalanceParametersModel?,
    val userData: UserModel?,
    val testingAffiliateCode: Boolean?,
    val testingClaimVoucher: Boolean?,
    val testingShareCredit: Boolean?,
    val accountCreditsViewState: AccountCreditsViewState,
    val inboxMessageCount: Int = 0,
    val supportMessageCount: Int = 0,
    val bringAFriendTitle: String? = null,
    val selectedLanguage: CountryDomainModel? = null,
    val shouldShowSettingsFeature: Boolean = false,
    val shouldShowMarketplaceFeature: Boolean = false,
    val isMultiZonalPricingEnabled: Boolean = false,
    val isCleverTabInboxEnabled: Boolean = false,
    ) {
    companion object {
        /**
         * Startup state: loading is true, every nullable constructor argument is null and credits
         * show LOADING, while counts, title, language and feature flags keep their declared
         * defaults.
         */
        fun initial(): MoreMenuUiState {
            return MoreMenuUiState(
                loading = true,
                appVersion = null,
                balanceParametersModel = null,
                userData = null,
                testingAffiliateCode = null,
                testingClaimVoucher = null,
                testingShareCredit = null,
                accountCreditsViewState = AccountCreditsViewState.LOADING,
            )
        }

        /**
         * Sample with fixed values, loading false and INDIVIDUAL credits. UserModel and
         * EnabledFeaturesModel are built by position, so reordering their same-typed constructor
         * parameters would move these values into other fields without any compile error.
         */
        fun preview(): MoreMenuUiState {
            return MoreMenuUiState(
                loading = false,
                appVersion = "1.0.0",
                balanceParametersModel = BalanceParametersModel(
                    true,
                    "$0,10"
                ),
                userData = UserModel(
                    false,
                    "Netherlands",
                    true,
                    "123456789",
                    "123456789",
                    "EUR",
                    "1.0.0",
                    emptyMap(),
                    EnabledFeaturesModel(
                        true,
                        true,
                        true,
                        true,
                        true
                    ),
                    "1.0.0",
                    true,
                    10,
                    2,
                    0,
                    0f,
                    false,
                    false,
                    false,
                    false,
                    false,
                    UserAttributeModel(null)
                ),
                testingAffiliateCode = true,
                testingClaimVoucher = true,
                testingShareCredit = true,
                accountCreditsViewState = AccountCreditsViewState.INDIVIDUAL,
                inboxMessageCount = 0,
                supportMessageCount = 0,
                bringAFriendTitle = "R 30",
                selectedLanguage = CountryDomainModel(
                    "Netherlands",
                    "NL",
                    "file:///android_asset/flag_nl.svg"
                ),
                shouldShowSettingsFeature = false,
                shouldShowMarketplaceFeature = false,
                isMultiZonalPricingEnabled = false,
                isCleverTabInboxEnabled = false,
            )
        }
    }
}
