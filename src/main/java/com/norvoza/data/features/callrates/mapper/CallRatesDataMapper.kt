package com.norvoza.data.features.callrates.mapper

import com.norvoza.data.features.callrates.model.CallRateDto
import com.norvoza.data.features.callrates.model.CallRateItemDto
import com.norvoza.data.features.callrates.model.CallRatesDto
import com.norvoza.data.local.db.model.RateEntity
import com.norvoza.domain.features.callrates.model.CallRateModel
import com.norvoza.domain.features.callrates.model.CallRatesModel
import com.norvoza.shared.domain.multizonal.model.CallRateType
import com.norvoza.shared.domain.multizonal.model.MultiZonalCallRateModel

object CallRatesDataMapper {

    /**
     * Keys of rates are kept unchanged. Each value goes through the item mapper, so its missing
     * amounts become NaN.
     */
    val callRatesDtoToDomainModel: (CallRatesDto) -> CallRatesModel = { dto ->
        CallRatesModel(
            version = dto.version,
            currency = dto.currency,
            rates = dto.rates.mapValues { callRateItemDtoToDomainModel(it.value) }
        )
    }

    /**
     * Missing amounts become NaN rather than null, so "no rate" never compares equal, not even to
     * itself. currencyCode stays null because the item carries no currency of its own.
     */
    val callRateItemDtoToDomainModel: (CallRateItemDto) -> CallRateModel = { item ->
        CallRateModel(
            mobileAmount = item.mobile ?: Double.NaN,
            landLineAmount = item.landline ?: Double.NaN,
            startAmount = item.startFee ?: Double.NaN,
            currencyCode = null,
        )
    }

    val callRateDtoToDomainModel: (CallRateDto) -> CallRateModel = { dto ->
        CallRateModel(
            startAmount = dto.startAmount,
            mobileAmount = dto.mobileAmount,
            landLineAmount = dto.landLineAmount,
            currencyCode = dto.currencyCode
        )
    }

    /**
     * Only the amount matching numberType is filled. Any other numberType, including null, or a
     * null entity, leaves both amounts null. currencyCode receives countryCode as passed.
     */
    val callRateEntityToDomainModel: (entity: RateEntity?, countryCode: String, numberType: String?) -> CallRateModel = { entity, countryCode, numberType ->
        CallRateModel(
            mobileAmount = if (numberType == "mobile") entity?.mobile else null,
            landLineAmount = if (numberType == "landline") entity?.landline else null,
            startAmount = null,
            currencyCode = countryCode
        )
    }

    /**
     * At most one amount is set, chosen by model.type. Any other type leaves all three amounts
     * null.
     */
    val multiZonalCallRateModelToDomainModel: (model: MultiZonalCallRateModel, countryCode: String) -> CallRateModel = { model, countryCode ->
        CallRateModel(
            mobileAmount = if (model.type == CallRateType.MOBILE) model.rate else null,
            landLineAmount = if (model.type == CallRateType.LANDLINE) model.rate else null,
            startAmount = null,
            currencyCode = countryCode,
            specialAmount = if (model.type == CallRateType.PREMIUM) model.rate else null
        )
    }

}
