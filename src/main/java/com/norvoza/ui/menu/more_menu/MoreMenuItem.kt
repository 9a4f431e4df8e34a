/*
 * Lists the more menu entries as plain constants that carry no data.
 */
package com.norvoza.ui.menu.more_menu

enum class MoreMenuItem {
    BUY_CREDIT,
    RATES,
    MULTI_ZONAL_RATES,
    BRING_A_FRIEND,
    SHARE_CREDIT,
    REDEEM_VOUCHER,
    REFERRAL_CODE,
    YOUR_ACCOUNT,
    SETTINGS,
    MOBILE_TOP_UP,
    PURCHASE_HISTORY,
}
