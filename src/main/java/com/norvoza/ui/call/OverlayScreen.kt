/*
 * Enumerates three overlay kinds: adding credits, sharing credit and mobile top-up.
 */
package com.norvoza.ui.call

enum class OverlayScreen {
    ADD_CREDITS,
    SHARE_CREDIT,
    MOBILE_TOP_UP,
}
