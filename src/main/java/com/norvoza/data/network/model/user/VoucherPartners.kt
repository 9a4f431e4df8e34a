/*
 * Holds code lists per voucher partner. The annotation is needed because a Kotlin property name
 * cannot begin with a digit.
 */
package com.norvoza.data.network.model.user

import com.google.gson.annotations.SerializedName

data class VoucherPartners(
    @SerializedName("1voucher")
    val firstVoucher: List<String>?,
    val blu_voucher: List<String>?,
    val talk360: List<String>?
)
