/*
 * Suspending callback that reports whether a consume operation succeeded.
 */
package com.norvoza.interfaces

interface OnConsumeCompletionListener {

    suspend fun isConsumed(isSuccess: Boolean)
}
