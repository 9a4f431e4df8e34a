/*
 * Carries a minimum rate, a multiple-rates flag, an optional title, and string and drawable
 * resource ids. Companion extensions on CallRateCountryModel choose those ids: getTypeResId and
 * getIconResId switch on CallRateType to a per-type helper, which checks that type's flat-rate
 * flag. A flat rate maps to R.string.flat_rate and R.drawable.ic_phone for every type.
 */
package com.norvoza.ui.purchase.add_credits

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.norvoza.R
import com.norvoza.shared.domain.multizonal.model.CallRateCountryModel
import com.norvoza.shared.domain.multizonal.model.CallRateType

data class CallingRatesModel(
    val minRate: Double,
    val hasMultipleRates: Boolean,
    val title: String? = null,
    @param:StringRes val typeResId: Int,
    @param:DrawableRes val iconResId: Int
) {
    companion object {
        /**
         * The when is exhaustive over MOBILE, LANDLINE and PREMIUM, so adding a CallRateType
         * constant fails to compile until it is mapped here and in getIconResId.
         */
        fun CallRateCountryModel.getTypeResId(type: CallRateType): Int =
            when (type) {
                CallRateType.MOBILE -> getMobileTypeResId()
                CallRateType.LANDLINE -> getLandlineTypeResId()
                CallRateType.PREMIUM -> getPremiumTypeResId()
            }

        fun CallRateCountryModel.getMobileTypeResId(): Int =
            if (isMobileFlatRate()) R.string.flat_rate
            else R.string.buy_credits_discover_minutes_to_country_mobile

        fun CallRateCountryModel.getLandlineTypeResId(): Int =
            if (isLandlineFlatRate()) R.string.flat_rate
            else R.string.buy_credits_discover_minutes_to_country_landline

        fun CallRateCountryModel.getPremiumTypeResId(): Int =
            if (isPremiumFlatRate()) R.string.flat_rate
            else R.string.add_credits_premium

        fun CallRateCountryModel.getIconResId(type: CallRateType): Int =
            when (type) {
                CallRateType.MOBILE -> getMobileIconResId()
                CallRateType.LANDLINE -> getLandlineIconResId()
                CallRateType.PREMIUM -> getPremiumIconResId()
            }

        /**
         * Example: non-flat mobile gives R.drawable.ic_mobile, and flat gives R.drawable.ic_phone,
         * the icon every flat rate shares.
         */
        fun CallRateCountryModel.getMobileIconResId(): Int =
            if (isMobileFlatRate()) R.drawable.ic_phone
            else R.drawable.ic_mobile

        fun CallRateCountryModel.getLandlineIconResId(): Int =
            if (isLandlineFlatRate()) R.drawable.ic_phone
            else R.drawable.ic_landline

        fun CallRateCountryModel.getPremiumIconResId(): Int =
            if (isPremiumFlatRate()) R.drawable.ic_phone
            else R.drawable.ic_premium
    }
}
