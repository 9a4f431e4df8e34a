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
     * itself. code stays null because the item carries no currency of its own.
     */
    val callRateItemDtoToDomainModel: (CallRateItemDto) -> CallRateModel = { item ->
        CallRateModel(
            mobile = item.mobile ?: Double.NaN,
            landline = item.landline ?: Double.NaN,
            startFee = item.startFee ?: Double.NaN,
            code = null,
        )
    }

    val callRateDtoToDomainModel: (CallRateDto) -> CallRateModel = { dto ->
        CallRateModel(
            startFee = dto.startAmount,
            mobile = dto.mobileAmount,
            landline = dto.landLineAmount,
            code = dto.currencyCode
        )
    }

    /**
     * Only the amount matching numberType is filled. Any other numberType, including null, or a
     * null entity, leaves both amounts null. code receives countryCode as passed.
     */
    val callRateEntityToDomainModel: (entity: RateEntity?, countryCode: String, numberType: String?) -> CallRateModel = { entity, countryCode, numberType ->
        CallRateModel(
            mobile = if (numberType == "mobile") entity?.mobile else null,
            landline = if (numberType == "landline") entity?.landline else null,
            startFee = null,
            code = countryCode
        )
    }

    /**
     * At most one amount is set, chosen by model.type. Any other type leaves all three amounts
     * null.
     */
    val multiZonalCallRateModelToDomainModel: (model: MultiZonalCallRateModel, countryCode: String) -> CallRateModel = { model, countryCode ->
        CallRateModel(
            mobile = if (model.type == CallRateType.MOBILE) model.rate else null,
            landline = if (model.type == CallRateType.LANDLINE) model.rate else null,
            startFee = null,
            code = countryCode,
            premium = if (model.type == CallRateType.PREMIUM) model.rate else null
        )
    }

}
