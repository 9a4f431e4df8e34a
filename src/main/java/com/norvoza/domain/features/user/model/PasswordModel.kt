package com.norvoza.domain.features.user.model

/**
 * The upgraded account token; callers store it as the password.
 */
data class PasswordModel(
    val token: String?
)
