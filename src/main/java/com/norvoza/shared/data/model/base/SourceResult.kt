/*
 * Represents an outcome as either a Success holding data or an Error holding an Exception.
 */
package com.norvoza.shared.data.model.base

sealed class SourceResult<out T> {
    data class Success<out T>(val data: T) : SourceResult<T>()
    data class Error<out T>(val message: Exception) : SourceResult<T>()
}
