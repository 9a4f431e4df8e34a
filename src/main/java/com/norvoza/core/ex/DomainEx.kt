/*
 * Returns true when any of the three voucher partner lists is non-null and non-empty.
 */
package com.norvoza.core.ex

import com.norvoza.data.network.model.user.VoucherPartners

fun VoucherPartners.checkIfAtLeastOneVoucherPartnerIsNotEmpty() : Boolean {
    return (!this.blu_voucher.isNullOrEmpty() || !this.talk360.isNullOrEmpty() || !this.firstVoucher.isNullOrEmpty())
}
