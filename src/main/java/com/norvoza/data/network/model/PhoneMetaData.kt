/*
 * Pairs a libphonenumber number type with an optional region code and call fee, plus a validity
 * flag that defaults to false.
 */
package com.norvoza.data.network.model

import com.norvoza.domain.phonefee.model.CallFeeData

import io.michaelrocks.libphonenumber.android.PhoneNumberUtil

data class PhoneMetaData(
    val numberType: PhoneNumberUtil.PhoneNumberType,
    val regionCode: String?,
    val callFee: CallFeeData? = null,
    val isValid: Boolean = false,
)
