/*
 * Declares the two fixed constants, INBOX and SUPPORT, for selecting a tab.
 */
package com.norvoza.domain.features.common

enum class IntercomTab {
    INBOX,
    SUPPORT
}
