/*
 * Names the follow-up an error alert offers: recharge, support, or nothing.
 */
package com.norvoza.domain.features.call.model

enum class PhoneCallAlertAction {
    RECHARGE, SUPPORT, NO_ACTION
}
