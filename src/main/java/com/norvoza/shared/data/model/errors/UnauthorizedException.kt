package com.norvoza.shared.data.model.errors

/**
 * Auth-related HTTP error that maps to a 401 Unauthorized status.
 */
class UnauthorizedException(
    message: String,
    cause: Throwable? = null,
) : HttpStatusException(401, message, cause)
