/*
 * Holds what is known about one phone number: its type, optional region and call rate, and
 * validity (false by default).
 */
package com.norvoza.domain.features.libphonenumber.model

import com.norvoza.domain.features.callrates.model.CallRateModel
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil

data class PhoneMetaDataModel(
    val numberType: PhoneNumberUtil.PhoneNumberType,
    val regionCode: String? = null,
    val callRate: CallRateModel? = null,
    val isValid: Boolean = false
)
