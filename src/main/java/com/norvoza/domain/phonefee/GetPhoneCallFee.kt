/*
 * Fetches the fee for calling a number from the phone fee service and builds a CallFeeData from
 * the reply's start_fee, mobile and land_line strings, returning null on an error result or a
 * failed build.
 */
package com.norvoza.domain.phonefee

import com.norvoza.data.network.phonefee.PhoneFeeService
import com.norvoza.data.network.response.SourceResult
import com.norvoza.domain.phonefee.model.CallFeeData
import com.norvoza.extensions.utils.captureSilencedExceptions

import javax.inject.Inject

class GetPhoneCallFee @Inject constructor(
    private val phoneFeeService: PhoneFeeService,
) {
    suspend operator fun invoke(number: String?): CallFeeData? {
        val getPhoneCallFee = phoneFeeService.phoneFee(number)

        return when (getPhoneCallFee) {
            is SourceResult.Success -> try {
                // The three keys map in order to startFee, mobile and landLine; a null data makes
                // !! throw, which the catch turns into null.
                CallFeeData(
                    getPhoneCallFee.data?.getString("start_fee")!!,
                    getPhoneCallFee.data?.getString("mobile")!!,
                    getPhoneCallFee.data?.getString("land_line")!!,
                )
            } catch (e: Exception) {
                // The exception goes to captureSilencedExceptions instead of being rethrown, so
                // callers only ever see null.
                captureSilencedExceptions(e)
                null
            }
            is SourceResult.Error -> null
        }
    }
}
