/*
 * Builds the home screen as a stateless view: it reads everything from HomeUiState and turns every
 * tap into a HomeScreenAction passed to the single onHomeScreenAction callback. HomeScreen wraps
 * the content in a scaffold whose top bar shows account credits, and it can also show a permission
 * dialog. HomeContent fills one LazyColumn by calling LazyListScope extension functions in a fixed
 * order, and that order is the top-to-bottom order on screen. Most cards are always emitted as a
 * lazy item wrapped in AnimatedVisibility, so a state flag animates them in and out. The call
 * lists (frequents, recents) and the news list add items only when their list is non-null and
 * non-empty.
 */
@file:OptIn(ExperimentalComposeUiApi::class)

package com.norvoza.ui.home.compose

import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.norvoza.domain.features.callhistory.model.HistoryModel
import com.norvoza.domain.features.common.BuyCreditType
import com.norvoza.domain.features.common.IntercomTab
import com.norvoza.domain.features.dailynews.model.DailyNewsArticleModel
import com.norvoza.domain.features.home.model.BonusMinutesModel
import com.norvoza.domain.features.home.model.FrequentCallModel
import com.norvoza.ui.compose.common.CallHistoryItem
import com.norvoza.ui.compose.common.PermissionExplanationDialog
import com.norvoza.ui.compose.components.AccountCreditsView
import com.norvoza.ui.compose.components.Talk360Scaffold
import com.norvoza.ui.compose.theme.Talk360Theme
import com.norvoza.ui.home.FrequentOrRecentCallsState
import com.norvoza.ui.home.HomeScreenAction
import com.norvoza.ui.home.HomeUiState

import timber.log.Timber

/**
 * Holds no state of its own: the caller must feed updated HomeUiState back in after handling an
 * action. The top-bar credits view sends BuyCreditClicked with BuyCreditType.TOP, which separates
 * it from the LARGE and SMALL variants sent by cards lower in the list.
 */
@Composable
fun HomeScreen(
    state: HomeUiState,
    modifier: Modifier = Modifier,
    onHomeScreenAction: (HomeScreenAction) -> Unit,
) {
    Talk360Scaffold(
        modifier = modifier,
        title = ComposableSingletonsHomeScreenKt.topBarTitle,
        topBarActions = {
            AccountCreditsView(
                state = state.accountCreditsViewState,
                model = state.balanceParametersModel,
                onBuyCreditClick = {
                    onHomeScreenAction(HomeScreenAction.BuyCreditClicked(BuyCreditType.TOP))
                },
            )
        },
        content = { paddingValues ->
            HomeContent(state = state, onHomeScreenAction = onHomeScreenAction)
            if (state.isPermissionExplanationDialogVisible) {
                // Composed only while isPermissionExplanationDialogVisible is true, so closing it
                // depends on the action handler updating that flag. Continue and dismiss each map
                // to their own action.
                PermissionExplanationDialog(
                    permissionsToExplain = state.permissionsToExplain,
                    onContinueClicked = {
                        onHomeScreenAction(HomeScreenAction.PermissionExplanationDialogContinueClicked)
                    },
                    onDismiss = {
                        onHomeScreenAction(HomeScreenAction.PermissionExplanationDialogDismissed)
                    }
                )
            }
        },
    )
}

/**
 * Each apply call appends its items in turn. Moving a call reorders the screen, and the spacing
 * between sections comes from the paddings and spacers inside each section rather than from the
 * column.
 */
@Composable
private fun HomeContent(
    state: HomeUiState,
    modifier: Modifier = Modifier,
    onHomeScreenAction: (HomeScreenAction) -> Unit,
) {
    // The padding is set on the list's modifier rather than as content padding, so the whole
    // scrolling viewport is inset by 14dp at the sides and bottom and by 10dp at the top.
    LazyColumn(
        modifier = modifier
            .fillMaxSize()
            .padding(start = 14.dp, top = 10.dp, end = 14.dp, bottom = 14.dp),
    ) {
        applyCallPromptButtonSection(
            onCallPromptClicked = { onHomeScreenAction(HomeScreenAction.CallPromptClicked) }
        )
        applySmartCallPromotionCardSection(
            isSmartCallPromotionCardVisible = state.isSmartCallPromotionCardVisible,
            onSmartCallPromotionCardClicked = {
                onHomeScreenAction(HomeScreenAction.SmartCallPromotionCardClicked)
            }
        )
        applyFreeMinuteCardSection(
            isFreeMinuteCardVisible = state.isFreeMinuteCardVisible,
            onFreeMinuteCardClicked = {
                onHomeScreenAction(HomeScreenAction.FreeMinuteClicked)
            }
        )
        // Frequent calls, the frequents prompt and recents share one position, between the free
        // minute card and the international smart call card. Only the variant held in state
        // produces visible content.
        applyFrequentAndRecentsSections(
            state = state,
            onHomeScreenAction = onHomeScreenAction,
        )
        applyInternationalSmartCallCardSection(
            isInternationalSmartCallCardVisible = state.isInternationalSmartCallCardVisible,
            onInternationalSmartCallCardClicked = {
                onHomeScreenAction(HomeScreenAction.InternationalSmartCallCardClicked)
            }
        )
        applyBonusMinutesCardSection(
            freeMinutesPromotions = state.freeMinutesPromotions,
            onBonusMinutesCardClicked = {
                onHomeScreenAction(HomeScreenAction.BonusMinutesCardClicked)
            }
        )
        applyGotReferralCodeCardSection(
            isGotReferralCodeCardVisible = state.isGotReferralCodeCardVisible,
            onGotReferralCodeCardClicked = {
                onHomeScreenAction(HomeScreenAction.ReferralClicked)
            }
        )
        // isRecurringUser() is evaluated from state on each recomposition of HomeContent and
        // passed down as a plain Boolean.
        applyMarketplaceCardSection(
            iconResIds = state.marketplaceCardIcons,
            isMarketplaceCardVisible = state.isMarketplaceCardVisible,
            isRecurringUser = state.isRecurringUser(),
            onMarketplaceCardClicked = {
                onHomeScreenAction(HomeScreenAction.MarketplaceCardClicked)
            }
        )
        // The header takes no state, so it is always present, even when the voucher and buy-credit
        // cards below it are hidden.
        applyCreditsAndRatesHeaderSection()
        applyRedeemVoucherCardSection(
            isRedeemVoucherVisible = state.isRedeemVoucherCardVisible,
            onRedeemVoucherClicked = {
                onHomeScreenAction(HomeScreenAction.RedeemVoucherClicked)
            }
        )
        // Sends BuyCreditType.LARGE, while the smaller buy-credits card further down sends SMALL,
        // so one handler can tell the two entry points apart.
        applyBuyCallingCreditsCardSection(
            isBuyCallingCreditsCardVisible = state.isBuyCallingCreditsCardVisible,
            onBuyCallingCreditsCardClicked = {
                onHomeScreenAction(HomeScreenAction.BuyCreditClicked(BuyCreditType.LARGE))
            }
        )
        applyBuyCreditsAndCallingRatesSection(
            onBuyCreditsCardClicked = {
                onHomeScreenAction(HomeScreenAction.BuyCreditClicked(BuyCreditType.SMALL))
            },
            onCallingRatesCardClicked = {
                onHomeScreenAction(HomeScreenAction.CallingRatesClicked)
            },
        )
        applyDailNewsSection(
            dailyNews = state.dailyNews,
            onDailyNewsItemClicked = {
                onHomeScreenAction(HomeScreenAction.DailyNewsItemClicked(it))
            }
        )
        applyBringAFriendCardSection(
            isBringAFriendCardVisible = state.isBringAFriendCardVisible,
            inviteRewardTitle = state.inviteRewardTitle,
            inviteRewardMessage = state.inviteRewardMessage,
            onBringAFriendClicked = {
                onHomeScreenAction(HomeScreenAction.BringAFriendClicked)
            }
        )
        applyReferralCardSection(
            isReferralCardVisible = state.isReferralCardVisible,
            onReferralClicked = {
                onHomeScreenAction(HomeScreenAction.ReferralClicked)
            }
        )
        // The message counts are forwarded as they are. Tab clicks carry the IntercomTab chosen
        // inside the section.
        applyInboxAndSupportSection(
            isIntercomTabsVisible = state.isIntercomTabsVisible,
            inboxMessageCount = state.inboxMessageCount,
            supportMessageCount = state.supportMessageCount,
            onIntercomTabClicked = { onHomeScreenAction(HomeScreenAction.IntercomTabClicked(it)) }
        )
    }
}

/**
 * The button and its 24dp spacer share one lazy item, so they always scroll and recompose together
 * as the first entry.
 */
private fun LazyListScope.applyCallPromptButtonSection(
    onCallPromptClicked: () -> Unit,
) {
    item {
        // The tag string "Homepage-call-searchbar" is the name under which this button is exposed
        // as a resource id, so renaming it changes what external lookups see.
        CallPromptButton(
            modifier = Modifier
                .fillMaxWidth()
                .semantics {
                    // Exposes the test tags as resource ids
                    testTagsAsResourceId = true
                }
                .testTag("Homepage-call-searchbar"),
            onCallPromptClicked = onCallPromptClicked
        )
        Spacer(modifier = Modifier.height(24.dp))
    }
}

/**
 * Follows the pattern used by most cards here: the lazy item always exists and only its content is
 * animated in and out. Its count of items therefore stays the same when the flag changes.
 */
private fun LazyListScope.applySmartCallPromotionCardSection(
    isSmartCallPromotionCardVisible: Boolean,
    onSmartCallPromotionCardClicked: () -> Unit,
) {
    item {
        // The padding sits on the AnimatedVisibility itself, so it adds space below the card only
        // while the card is shown, and that space goes with it once the card has fully exited.
        AnimatedVisibility(
            visible = isSmartCallPromotionCardVisible,
            modifier = Modifier.padding(bottom = 6.dp),
        ) {
            // The value returned by SmartCallPromotionCardSectionContent is used as a receiver and
            // invoked inside the AnimatedVisibility content scope.
            with(SmartCallPromotionCardSectionContent(onSmartCallPromotionCardClicked)) { invoke() }
        }
    }
}

/**
 * Adds two fixed items built from shared, stateless content, a header and a spacer, which render
 * the same on every pass.
 */
private fun LazyListScope.applyCreditsAndRatesHeaderSection() {
    item(content = ComposableSingletonsHomeScreenKt.creditsAndRatesHeader)
    item(content = ComposableSingletonsHomeScreenKt.creditsAndRatesHeaderSpacer)
}

private fun LazyListScope.applyRedeemVoucherCardSection(
    isRedeemVoucherVisible: Boolean,
    onRedeemVoucherClicked: () -> Unit,
) {
    item {
        AnimatedVisibility(
            visible = isRedeemVoucherVisible,
            modifier = Modifier.padding(top = 12.dp),
        ) {
            with(RedeemVoucherCardSectionContent(onRedeemVoucherClicked)) { invoke() }
        }
    }
}

/**
 * Same visibility pattern, with 12dp of padding above the card. Here the content function is
 * called directly rather than through with/invoke.
 */
private fun LazyListScope.applyBuyCallingCreditsCardSection(
    isBuyCallingCreditsCardVisible: Boolean,
    onBuyCallingCreditsCardClicked: () -> Unit,
) {
    item {
        AnimatedVisibility(
            visible = isBuyCallingCreditsCardVisible,
            modifier = Modifier.padding(top = 12.dp),
        ) {
            BuyCallingCreditsCardSectionContent(onBuyCallingCreditsCardClicked)
        }
    }
}

/**
 * Always emitted, with no visibility flag. The spacer and the two-card row share one item, so the
 * 12dp gap stays attached above the cards.
 */
private fun LazyListScope.applyBuyCreditsAndCallingRatesSection(
    onBuyCreditsCardClicked: () -> Unit,
    onCallingRatesCardClicked: () -> Unit,
) {
    item {
        Spacer(modifier = Modifier.height(12.dp))
        BuyCreditsAndCallingRates(
            onBuyCreditsCardClicked = onBuyCreditsCardClicked,
            onCallingRatesCardClicked = onCallingRatesCardClicked,
        )
    }
}

/**
 * Emits a top spacer, a header, one row per call and a bottom spacer. A null or empty list emits
 * nothing at all, so the header never appears alone.
 */
private fun LazyListScope.applyRecentCallsSection(
    recentCalls: List<HistoryModel>?,
    onRecentItemClicked: (HistoryModel) -> Unit,
    onRecentInfoClicked: (HistoryModel) -> Unit,
) {
    if (!recentCalls.isNullOrEmpty()) {
        item(content = ComposableSingletonsHomeScreenKt.recentCallsTopSpacer)
        item(content = ComposableSingletonsHomeScreenKt.recentCallsHeader)
        // Rows are keyed by _id, so each _id must be unique in the list: lazy lists reject
        // duplicate keys.
        items(
            items = recentCalls,
            key = { call -> call._id },
        ) { historyModel ->
            val historyModelIndex = try {
                recentCalls.indexOf(historyModel)
            } catch (e: Exception) {
                Timber.e(e, e.localizedMessage)
                0
            }
            CallHistoryItem(
                modifier = Modifier
                    .semantics {
                        // Exposes the test tags as resource ids
                        testTagsAsResourceId = true
                    }
                    .testTag("Homepage-recents-row-$historyModelIndex"),
                paddingValues = PaddingValues(
                    vertical = 10.dp,
                    horizontal = 0.dp,
                ),
                call = historyModel,
                onItemSelected = onRecentItemClicked,
                onInfoClicked = onRecentInfoClicked,
            )
        }
        item(content = ComposableSingletonsHomeScreenKt.recentCallsBottomSpacer)
    }
}

/**
 * The title and message strings go straight to the card, so their content and formatting are
 * decided upstream in state.
 */
private fun LazyListScope.applyBringAFriendCardSection(
    isBringAFriendCardVisible: Boolean,
    inviteRewardTitle: String,
    inviteRewardMessage: String,
    onBringAFriendClicked: () -> Unit,
) {
    item {
        AnimatedVisibility(
            visible = isBringAFriendCardVisible,
            modifier = Modifier.padding(top = 12.dp),
        ) {
            BringAFriendCardSectionContent(
                inviteRewardTitle = inviteRewardTitle,
                inviteRewardMessage = inviteRewardMessage,
                onBringAFriendClicked = onBringAFriendClicked,
            )
        }
    }
}

private fun LazyListScope.applyReferralCardSection(
    isReferralCardVisible: Boolean,
    onReferralClicked: () -> Unit,
) {
    item {
        AnimatedVisibility(
            visible = isReferralCardVisible,
            modifier = Modifier.padding(top = 12.dp),
        ) {
            with(ReferralCardSectionContent(onReferralClicked)) { invoke() }
        }
    }
}

/**
 * The card animates in with 24dp of padding above it, which is more than the 12dp used by the
 * cards before it.
 */
private fun LazyListScope.applyInboxAndSupportSection(
    isIntercomTabsVisible: Boolean,
    inboxMessageCount: Int,
    supportMessageCount: Int,
    onIntercomTabClicked: (IntercomTab) -> Unit,
) {
    item {
        AnimatedVisibility(
            visible = isIntercomTabsVisible,
            modifier = Modifier.padding(top = 24.dp),
        ) {
            with(InboxAndSupportSectionContent(onIntercomTabClicked, inboxMessageCount, supportMessageCount)) { invoke() }
        }
    }
}

/**
 * Uses asymmetric padding, 4dp above and 12dp below, which is applied only while the card is
 * visible.
 */
private fun LazyListScope.applyGotReferralCodeCardSection(
    isGotReferralCodeCardVisible: Boolean,
    onGotReferralCodeCardClicked: () -> Unit,
) {
    item {
        AnimatedVisibility(
            visible = isGotReferralCodeCardVisible,
            modifier = Modifier.padding(top = 4.dp, bottom = 12.dp),
        ) {
            GotReferralCodeCardSectionContent(onGotReferralCodeCardClicked)
        }
    }
}

private fun LazyListScope.applyFreeMinuteCardSection(
    isFreeMinuteCardVisible: Boolean,
    onFreeMinuteCardClicked: () -> Unit,
) {
    item {
        AnimatedVisibility(
            visible = isFreeMinuteCardVisible,
            modifier = Modifier.padding(top = 12.dp, bottom = 24.dp),
        ) {
            FreeMinuteCardSectionContent(onFreeMinuteCardClicked)
        }
    }
}

/**
 * messageResId is null whenever state holds a variant other than the prompt card. In that case the
 * card is hidden, so the null only ever reaches hidden content.
 */
private fun LazyListScope.applyFrequentsPromptCardSection(
    isFrequentsPromptCardVisible: Boolean,
    @StringRes messageResId: Int?,
    onFrequentsPromptCardClicked: () -> Unit,
) {
    item {
        AnimatedVisibility(
            visible = isFrequentsPromptCardVisible,
            modifier = Modifier.padding(top = 12.dp, bottom = 24.dp),
        ) {
            FrequentsPromptCardSectionContent(
                messageResId = messageResId,
                onFrequentsPromptCardClicked = onFrequentsPromptCardClicked
            )
        }
    }
}

private fun LazyListScope.applyInternationalSmartCallCardSection(
    isInternationalSmartCallCardVisible: Boolean,
    onInternationalSmartCallCardClicked: () -> Unit,
) {
    item {
        AnimatedVisibility(
            visible = isInternationalSmartCallCardVisible,
            modifier = Modifier.padding(bottom = 24.dp),
        ) {
            with(InternationalSmartCallCardSectionContent(onInternationalSmartCallCardClicked)) { invoke() }
        }
    }
}

/**
 * All promotions share a single lazy item and are stacked inside it, each with its own
 * AnimatedVisibility driven by isCardVisible. An empty list still adds one item, which has no
 * content.
 */
private fun LazyListScope.applyBonusMinutesCardSection(
    freeMinutesPromotions: List<BonusMinutesModel>,
    onBonusMinutesCardClicked: () -> Unit,
) {
    item {
        freeMinutesPromotions.forEach { promotion ->
            AnimatedVisibility(
                visible = promotion.isCardVisible,
                modifier = Modifier.padding(bottom = 24.dp),
            ) {
                // Every promotion uses the same click callback, so BonusMinutesCardClicked does
                // not say which promotion was tapped.
                BonusMinutesCardSectionContent(
                    promotion = promotion,
                    onBonusMinutesCardClicked = onBonusMinutesCardClicked
                )
            }
        }
    }
}

/**
 * Unlike recents, this section has no header and no top spacer, only the rows and a trailing 24dp
 * spacer. Null or empty input adds nothing.
 */
private fun LazyListScope.applyFrequentCallsSection(
    frequentCalls: List<FrequentCallModel>?,
    onFrequentCallClicked: (FrequentCallModel) -> Unit,
    onFrequentInfoClicked: (FrequentCallModel) -> Unit,
) {
    if (!frequentCalls.isNullOrEmpty()) {
        // Each key is built by combining id, name and phoneNumber. Two entries may share any one
        // of these fields, but the combined value must be unique in the list.
        items(
            items = frequentCalls,
            key = { contact -> contact.id + contact.name + contact.phoneNumber },
        ) { frequentCallModel ->
            FrequentCallItem(
                frequentCallModel = frequentCallModel,
                paddingValues = PaddingValues(vertical = 10.dp, horizontal = 0.dp),
                onFrequentCallClicked = onFrequentCallClicked,
                onFrequentInfoClicked = onFrequentInfoClicked,
            )
        }
        item {
            Spacer(modifier = Modifier.height(24.dp))
        }
    }
}

/**
 * Narrows the single frequentOrRecentCallsState value with safe casts, so at most one of the three
 * sections has content. For example, with Recents the prompt item is still added but stays hidden,
 * the frequent calls section receives null and adds nothing, and the recents rows appear.
 */
private fun LazyListScope.applyFrequentAndRecentsSections(
    state: HomeUiState,
    onHomeScreenAction: (HomeScreenAction) -> Unit,
) {
    val frequentOrRecentCallsState = state.frequentOrRecentCallsState
    val frequentCallsPromptCard =
        frequentOrRecentCallsState as? FrequentOrRecentCallsState.FrequentCallsPromptCard
    // The prompt card section is always called, so its lazy item exists in every variant.
    // Visibility is a type check rather than a null check on the cast.
    applyFrequentsPromptCardSection(
        isFrequentsPromptCardVisible =
            frequentOrRecentCallsState is FrequentOrRecentCallsState.FrequentCallsPromptCard,
        messageResId = frequentCallsPromptCard?.messageResId,
        onFrequentsPromptCardClicked = {
            onHomeScreenAction(HomeScreenAction.FrequentsPromptClicked)
        }
    )

    val frequentCalls = frequentOrRecentCallsState as? FrequentOrRecentCallsState.FrequentCalls
    applyFrequentCallsSection(
        frequentCalls = frequentCalls?.frequentCalls,
        onFrequentCallClicked = {
            onHomeScreenAction(HomeScreenAction.FrequentCallClicked(it))
        },
        onFrequentInfoClicked = {
            onHomeScreenAction(HomeScreenAction.FrequentInfoClicked(it))
        }
    )

    val recents = frequentOrRecentCallsState as? FrequentOrRecentCallsState.Recents
    applyRecentCallsSection(
        recentCalls = recents?.recentCalls,
        onRecentItemClicked = {
            onHomeScreenAction(HomeScreenAction.RecentItemClicked(it))
        },
        onRecentInfoClicked = {
            onHomeScreenAction(HomeScreenAction.RecentInfoClicked(it))
        }
    )
}

/**
 * Adds a spacer, a header, one item holding a horizontal LazyRow of articles, and a closing
 * spacer, both spacers 24dp. A null or empty list adds none of these.
 */
private fun LazyListScope.applyDailNewsSection(
    dailyNews: List<DailyNewsArticleModel>?,
    onDailyNewsItemClicked: (DailyNewsArticleModel) -> Unit,
) {
    if (!dailyNews.isNullOrEmpty()) {
        val verticalSpacing = 24.dp
        item {
            Spacer(modifier = Modifier.height(verticalSpacing))
        }
        item(content = ComposableSingletonsHomeScreenKt.dailyNewsHeader)
        item {
            // The -6dp offset shifts the row only when it is drawn, not in layout. The articles
            // therefore appear to start 8dp from the outer edge instead of at the column's 14dp
            // padding.
            LazyRow(
                modifier = Modifier
                    .fillMaxWidth()
                    .offset(x = (-6).dp),
            ) {
                // Articles are keyed by id inside this row, so ids must be unique among the news
                // items.
                items(
                    items = dailyNews,
                    key = { news -> news.id },
                ) { news ->
                    DailyNewsItemContent(
                        newsItem = news,
                        onDailyNewsItemClicked = onDailyNewsItemClicked
                    )
                }
            }
        }
        item {
            Spacer(modifier = Modifier.height(verticalSpacing))
        }
    }
}

/**
 * iconResIds holds drawable resource ids, which are passed unchanged to the card together with the
 * recurring-user flag.
 */
private fun LazyListScope.applyMarketplaceCardSection(
    @DrawableRes iconResIds: List<Int>,
    isMarketplaceCardVisible: Boolean,
    isRecurringUser: Boolean,
    onMarketplaceCardClicked: () -> Unit,
) {
    item {
        AnimatedVisibility(
            visible = isMarketplaceCardVisible,
            modifier = Modifier.padding(bottom = 24.dp),
        ) {
            with(
                MarketplaceCardSectionContent(
                    iconResIds = iconResIds,
                    isRecurringUser = isRecurringUser,
                    onMarketplaceCardClicked = onMarketplaceCardClicked,
                )
            ) { invoke() }
        }
    }
}

/**
 * Renders the shared preview content inside the app theme for design-time tooling only. It is not
 * reachable from HomeScreen.
 */
@Preview
@Composable
private fun PreviewHomeScreen() {
    Talk360Theme {
        ComposableSingletonsHomeScreenKt.screenPreview()
    }
}
