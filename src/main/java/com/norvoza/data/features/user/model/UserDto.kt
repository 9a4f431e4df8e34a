/*
 * Holds the user account record as parsed from JSON with Moshi, binding each snake_case key to a
 * camelCase property. Nested objects for enabled features, smart top-up settings and user
 * attributes are parsed by their own DTO types, and voucher partners arrive as a map of string
 * lists.
 */
package com.norvoza.data.features.user.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi generates the adapter at compile time, so a missing or null key for a non-nullable
 * property such as enabled_features or user_attributes fails the whole parse with a
 * JsonDataException, while the nullable properties accept null.
 */
@JsonClass(generateAdapter = true)
data class UserDto(
    @Json(name = "company_caller")
    val companyCaller: Boolean,
    @Json(name = "country")
    val country: String,
    @Json(name = "did_payment")
    val didPayment: Boolean,
    @Json(name = "msisdn")
    val msisdn: String,
    @Json(name = "user_id")
    val userId: String,
    @Json(name = "currency")
    val currency: String,
    @Json(name = "call_rates_version")
    val callRatesVersion: String,
    @Json(name = "voucher_partners")
    val voucherPartners: Map<String, List<String>>?,
    @Json(name = "enabled_features")
    val enabledFeaturesDto: EnabledFeaturesDto,
    @Json(name = "smart_top_up")
    val smartTopUpPropertiesDto: SmartTopUpPropertiesDto?,
    @Json(name = "smart_top_up_version")
    val smartTopUpVersion: String?,
    @Json(name = "invite_reward")
    val inviteReward: Int?,
    @Json(name = "invite_multiplication_factor")
    val inviteMultiplicationFactor: Int?,
    @Json(name = "available_free_seconds")
    val availableFreeSeconds: Int?,
    @Json(name = "available_free_credits")
    val availableFreeCredits: Float?,
    @Json(name = "made_first_call")
    val madeFirstCall: Boolean?,
    @Json(name = "promotions")
    val promotions: Boolean?,
    @Json(name = "marketplace_enabled")
    val marketplaceEnabled: Boolean?,
    @Json(name = "smart_call")
    val smartCall: Boolean?,
    @Json(name = "has_pstn_session")
    val hasPstnSession: Boolean?,
    @Json(name = "user_attributes")
    val userAttributes: UserAttributesDto
)
