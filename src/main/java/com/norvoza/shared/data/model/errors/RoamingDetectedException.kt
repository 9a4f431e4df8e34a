package com.norvoza.shared.data.model.errors

/**
 * Thrown when a request is rejected due to roaming (HTTP 412 Precondition Failed).
 *
 * Distinct from [UnauthorizedException] which maps HTTP 401.
 */
class RoamingDetectedException(
    message: String,
    cause: Throwable? = null,
) : HttpStatusException(412, message, cause)
