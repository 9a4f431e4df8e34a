/*
 * Exception carrying an HTTP status code, used for the 401 and 403 checks.
 */
package com.norvoza.data.network

class ApiException(
    val statusCode : Int,
    message: String,
) : Exception(message) {

    /**
     * Status 0 makes both checks below return false.
     */
    constructor(message: String) : this(0, message)

    fun isUnauthorized() = statusCode == ApiConstants.API_ERROR_CODE_NOT_AUTHORIZED

    fun isForbidden() = statusCode == ApiConstants.API_ERROR_CODE_FORBIDDEN
}
