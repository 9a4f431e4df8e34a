/*
 * Numeric error codes the app compares against, such as 409 for an existing resource.
 */
package com.norvoza.core.constants

object ErrorCode {
    const val ERROR_ALREADY_EXISTS = 409
    const val ERROR_INTERCOM_SERVER_ERROR_MESSAGE = 401
}
