/*
 * Holds one optional user attribute, answerCalledCountry, which may be null.
 */
package com.norvoza.domain.features.user.model

data class UserAttributeModel(
    val answerCalledCountry: String?
)
