/*
 * Holds two shared string constants, for voucher redemption and permissions.
 */
package com.norvoza.data.local

object GlobalConstants {

    const val REDEEM_VOUCHER_CLICKED = "redeem_voucher_clicked"
    const val PERMISSIONS="permissions"

}
