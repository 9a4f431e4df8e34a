/*
 * Carries a data source outcome as either possibly null data or a caught exception.
 */
package com.norvoza.data.common

sealed class SourceResult<T> {
    data class Success<T>(val data: T?) : SourceResult<T>()
    data class Error<T>(val message: Exception) : SourceResult<T>()
}
