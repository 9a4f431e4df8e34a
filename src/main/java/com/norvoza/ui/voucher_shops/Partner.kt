/*
 * Holds a voucher partner's name and its store names, plus sample data for previews.
 */
package com.norvoza.ui.voucher_shops

data class Partner(
    val name: String,
    val storeNames: List<String>
) {
    companion object {
        fun preview() = Partner(
            name = "first_voucher",
            storeNames = emptyList()
        )
    }
}
