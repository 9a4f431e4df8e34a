/*
 * Message texts for exceptions about empty bodies and invalid phone numbers or prefixes.
 */
package com.norvoza.core.constants

object AppExceptionsMessages {
    const val EXC_EMPTY_BODY = "Empty body"
    const val EXC_INVALID_PHONE_PREFIX_FROM_CODE_REGION = "Error while getting phone prefix from code region"
    const val EXC_INVALID_PHONE_NUMBER = "Invalid phone number"
}
