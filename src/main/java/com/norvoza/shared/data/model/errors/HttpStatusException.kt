package com.norvoza.shared.data.model.errors

/**
 * HTTP error carrying the response status code.
 */
open class HttpStatusException(
    val statusCode: Int,
    override val message: String,
    cause: Throwable? = null,
) : RuntimeException(message, cause)
