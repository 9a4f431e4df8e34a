/*
 * Names the pages of the more tab so a page can be requested through a bundle under
 * MoreFragmentHolder.SHOW_OPTION, and maps each name to the fragment class that shows it.
 */
package com.norvoza.ui;

public enum Page {
    BUY_CREDITS,
    SHOW_RATES,
    SUPPORT,
    MENU,
    MESSAGES,
    ACCOUNT,
    BRING_A_FRIEND,
    DEALS,
    VOUCHERS;

    /**
     * All nine constants have a case, so no current value reaches the default; a null option
     * throws a NullPointerException at the switch.
     */
    public static Class getClass(Page option) {
        switch (option) {
            case SHOW_RATES:
                return RatesFragment.class;
            case BUY_CREDITS:
                return WebshopFragment.class;
            case SUPPORT:
                return SupportFragment.class;
            case MENU:
                return MoreMenuFragment.class;
            case MESSAGES:
                return MessagesFragment.class;
            case ACCOUNT:
                return AccountFragment.class;
            case BRING_A_FRIEND:
                return BringAFriendFragment.class;
            case DEALS:
                return DealsFragment.class;
            case VOUCHERS:
                return RedeemVoucherFragment.class;
            default:
                throw new RuntimeException("Invalid option");
        }
    }
}
