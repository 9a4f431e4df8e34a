/*
 * Holds one user's account data, with snake_case names that match the JSON keys directly. Only
 * voucher_partners is declared nullable.
 */
package com.norvoza.data.network.model.user

data class UserModel(
    val company_caller: Boolean,
    val country: String,
    val did_payment: Boolean,
    val enabled_features: com.norvoza.data.network.model.user.EnabledFeatures,
    val msisdn: String,
    val user_id: String,
    val voucher_partners: VoucherPartners?
)
