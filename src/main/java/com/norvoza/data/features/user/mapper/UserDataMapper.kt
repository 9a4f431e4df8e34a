/*
 * Converts user-related DTOs into domain models through lambdas with receivers, which can also be
 * called with the DTO as their first argument. userDtoToDomainModel builds the top-level UserModel
 * and hands its nested enabled-features and attributes DTOs to the matching mappers here.
 * smartTopUpDtoToDomainModel maps each supported payment type through its own mapper. Some mappers
 * replace nulls with defaults, while others copy values through unchanged.
 */
package com.norvoza.data.features.user.mapper

import com.norvoza.data.features.user.model.EnabledFeaturesDto
import com.norvoza.data.features.user.model.IntercomHashDto
import com.norvoza.data.features.user.model.PasswordDto
import com.norvoza.data.features.user.model.SmartTopUpDto
import com.norvoza.data.features.user.model.SupportedPaymentTypeDto
import com.norvoza.data.features.user.model.UserAttributesDto
import com.norvoza.data.features.user.model.UserDto
import com.norvoza.domain.features.user.model.EnabledFeaturesModel
import com.norvoza.domain.features.user.model.IntercomHashModel
import com.norvoza.domain.features.user.model.PasswordModel
import com.norvoza.domain.features.user.model.SmartTopUpModel
import com.norvoza.domain.features.user.model.SupportedPaymentTypeModel
import com.norvoza.domain.features.user.model.UserAttributeModel
import com.norvoza.domain.features.user.model.UserModel

object UserDataMapper {

    /**
     * Absent optional fields fall back to an empty map, an empty string, 0 or false, so UserModel
     * never holds null there. Smart top-up is visible only when its properties say enabled;
     * missing properties give false.
     */
    val userDtoToDomainModel: UserDto.() -> UserModel = {
        UserModel(
            companyCaller = companyCaller,
            country = country,
            didPayment = didPayment,
            msisdn = msisdn,
            userId = userId,
            currency = currency,
            callRatesVersion = callRatesVersion,
            voucherPartners = voucherPartners ?: mapOf(),
            enabledFeatures = enabledFeaturesDtoToDomainModel(enabledFeaturesDto),
            smartTopUpVersion = smartTopUpVersion ?: "",
            smartTopUpVisible = smartTopUpPropertiesDto?.enabled ?: false,
            inviteReward = inviteReward,
            inviteMultiplicationFactor = inviteMultiplicationFactor,
            availableFreeSeconds = availableFreeSeconds ?: 0,
            availableFreeCredits = availableFreeCredits ?: 0f,
            madeFirstCall = madeFirstCall ?: false,
            hasPromotions = promotions ?: false,
            hasMarketplace = marketplaceEnabled ?: false,
            hasSmartCall = smartCall ?: false,
            hasPstnSession = hasPstnSession ?: false,
            userAttributes = userAttributesDtoToDomainModel(userAttributes)
        )
    }

    /**
     * Copies every flag unchanged; a null anonymousCalling from the DTO is passed on as null
     * rather than defaulted.
     */
    val enabledFeaturesDtoToDomainModel: EnabledFeaturesDto.() -> EnabledFeaturesModel = {
        EnabledFeaturesModel(
            addAffiliateCode = addAffiliateCode,
            claimVoucher = claimVoucher,
            claimVoucherInBuyCredits = claimVoucherInBuyCredits,
            shareCredits = shareCredits,
            anonymousCalling = anonymousCalling
        )
    }

    /**
     * The token is copied as it is, with no default or validation.
     */
    val passwordDtoToDomainModel: PasswordDto.() -> PasswordModel = {
        PasswordModel(
            token = token
        )
    }

    /**
     * The hash is copied unchanged into the domain model.
     */
    val intercomHashDtoToDomainModel: IntercomHashDto.() -> IntercomHashModel = {
        IntercomHashModel(
            intercomUserHash = intercomUserHash
        )
    }

    /**
     * A missing version becomes an empty string and a missing threshold becomes 0L. A null
     * payment-type list becomes an empty list, while a present list keeps its order and length.
     */
    val smartTopUpDtoToDomainModel: SmartTopUpDto.() -> SmartTopUpModel = {
        SmartTopUpModel(
            version = version ?: "",
            topUpThreshold = topUpThreshold ?: 0L,
            supportedPaymentTypes = supportedPaymentTypes?.map {
                // Each element goes through the payment-type mapper, so its null icon and flag get
                // defaults too.
                supportedPaymentTypeDtoToDomainModel(it)
            } ?: listOf()
        )
    }

    /**
     * A missing icon becomes an empty string and a missing flag becomes false, so smart top-up
     * counts as off unless the server sends true.
     */
    val supportedPaymentTypeDtoToDomainModel: SupportedPaymentTypeDto.() -> SupportedPaymentTypeModel = {
        SupportedPaymentTypeModel(
            icon = icon ?: "",
            smartTopUpEnabled = smartTopUpEnabled ?: false
        )
    }

    /**
     * answerCalledCountry is copied without a default, so a null value stays null.
     */
    val userAttributesDtoToDomainModel: UserAttributesDto.() -> UserAttributeModel = {
        UserAttributeModel(
            answerCalledCountry = answerCalledCountry
        )
    }
}
