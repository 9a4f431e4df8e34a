/*
 * Declares three fixed constants naming how the contacts screen is reached from home.
 */
package com.norvoza.domain.features.common

enum class HomeScreenToContactsType {
    CALL_PROMPT,
    FREE_MINUTE,
    BONUS_MINUTES_CAMPAIGN
}
