/*
 * Gives names to the HTTP status codes 409 and 401.
 */
package com.norvoza.util

object ErrorCode {
    const val ERROR_ALREADY_EXISTS = 409
    const val ERROR_INTERCOM_SERVER_ERROR_MESSAGE = 401

}
