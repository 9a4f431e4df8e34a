/*
 * Lists the screens the app can show and maps each one to the Fragment class that displays it.
 * Callers pass a Page to getClass and get back a Class object, not an instance.
 */
package com.norvoza.models

import com.norvoza.ui.menu.AccountFragment
import com.norvoza.ui.menu.AffiliateFragment
import com.norvoza.ui.menu.BringAFriendFragment
import com.norvoza.ui.menu.MoreMenuFragment
import com.norvoza.ui.menu.RatesFragment
import com.norvoza.ui.menu.RedeemVoucherFragment
import com.norvoza.ui.menu.SupportFragment
import com.norvoza.ui.menu.WebshopFragment
import com.norvoza.ui.messages.MessagesFragment
import com.norvoza.ui.share_credit.ShareCreditFragment

enum class Page {
    CREDITS, RATES, SHARE_CREDITS, SUPPORT, MENU, MESSAGES, ACCOUNT, BRING_A_FRIEND, VOUCHERS, AFFILIATE;

    companion object {
        @JvmStatic
        fun getClass(id: Page?): Class<*> = when (id) {
            RATES -> RatesFragment::class.java
            // CREDITS maps to the webshop fragment, not to a class named after credits.
            CREDITS -> WebshopFragment::class.java
            SUPPORT -> SupportFragment::class.java
            MENU -> MoreMenuFragment::class.java
            MESSAGES -> MessagesFragment::class.java
            ACCOUNT -> AccountFragment::class.java
            BRING_A_FRIEND -> BringAFriendFragment::class.java
            AFFILIATE -> AffiliateFragment::class.java
            VOUCHERS -> RedeemVoucherFragment::class.java
            SHARE_CREDITS -> ShareCreditFragment::class.java
            else -> throw RuntimeException("Invalid option")
        }
    }
}
