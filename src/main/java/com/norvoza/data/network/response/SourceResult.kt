/*
 * Result wrapper holding either a success value or an optional exception.
 */
package com.norvoza.data.network.response

sealed class SourceResult<T> {
    data class Success<T>(val data: T) : SourceResult<T>()
    data class Error<T>(val message: Exception?) : SourceResult<T>()
}
