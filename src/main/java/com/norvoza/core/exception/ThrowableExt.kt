/*
 * Returns the status code of an HttpStatusException found at the top level or as the direct cause,
 * otherwise 403.
 */
package com.norvoza.core.exception

import com.norvoza.shared.data.model.errors.HttpStatusException

fun Throwable.extractHttpStatusOrNull(): Int {
    return when {
        this is HttpStatusException -> statusCode // if top-level
        cause is HttpStatusException -> (cause as HttpStatusException).statusCode // if nested
        else -> 403
    }
}
