/*
 * Describes a phone string with libphonenumber (its type, region and whether it is valid) and maps
 * a region code to its calling code. A single PhoneNumberUtil, built once from the application
 * context, is shared by both methods. Each method turns any thrown exception into a
 * SourceResult.Error with a fixed message, so callers never see the parser's own error.
 */
package com.norvoza.data.network.phonedata

import android.content.Context
import com.norvoza.data.network.model.PhoneMetaData
import com.norvoza.data.network.response.SourceResult
import dagger.hilt.android.qualifiers.ApplicationContext
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import java.util.Locale
import javax.inject.Inject

class PhoneDataService @Inject constructor(@ApplicationContext private val context: Context) {

    private val phoneUtil: PhoneNumberUtil = PhoneNumberUtil.createInstance(context)

    fun getPhoneNumberMetadata(phone: String): SourceResult<PhoneMetaData> {
        return try {
            // A number without a leading + is read against the device locale's country, so the
            // same digits can parse differently on devices set to different regions.
            val number = phoneUtil.parse(phone, Locale.getDefault().country)
            val regionCode = phoneUtil.getRegionCodeForNumber(number)
            val pt = phoneUtil.getNumberType(number)

            val phoneMetaData = PhoneMetaData(
                type = pt,
                regionCode = regionCode,
                valid = phoneUtil.isValidNumber(number),
            )

            SourceResult.Success(phoneMetaData)
        } catch (e: Exception) {
            SourceResult.Error(Exception("Invalid phone number"))
        }
    }

    fun getDefaultPrefix(regionCode: String): SourceResult<String> {
        return try {
            // The prefix is returned as digits with no plus sign, so "US" gives "1". An unknown
            // region yields "0" as a Success instead of an Error.
            val countryCode = phoneUtil.getCountryCodeForRegion(regionCode).toString()
            SourceResult.Success(countryCode)
        } catch (e: Exception) {
            SourceResult.Error(Exception("Error while getting phone prefix from code region"))
        }
    }
}
