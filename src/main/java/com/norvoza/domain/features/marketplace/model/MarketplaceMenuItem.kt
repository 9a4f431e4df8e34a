/*
 * Lists the two marketplace menu entries, mobile top-up and credit sharing.
 */
package com.norvoza.domain.features.marketplace.model

enum class MarketplaceMenuItem {
    MOBILE_TOP_UP,
    SHARE_CREDIT
}
