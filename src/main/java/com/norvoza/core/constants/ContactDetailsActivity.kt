/*
 * Holds the extra flag key that asks the contact details screen to show a call summary.
 */
package com.norvoza.core.constants

object ContactDetailsActivity {
    const val RECEIVER_SHOW_CALL_SUMMARY_CONTACT_DETAILS_FLAG = "showCallSummaryContactDetails"
}
