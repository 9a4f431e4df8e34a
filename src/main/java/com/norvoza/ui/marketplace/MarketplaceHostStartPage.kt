/*
 * Start screens; names travel as intent strings parsed by valueOf.
 */
package com.norvoza.ui.marketplace

enum class MarketplaceHostStartPage {
    MARKETPLACE_INTRO,
    MARKETPLACE_HOME
}
