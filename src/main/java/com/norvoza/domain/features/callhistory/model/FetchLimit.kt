/*
 * Closed set of fetch options: a limit, a limit with an offset, or everything.
 */
package com.norvoza.domain.features.callhistory.model

sealed class FetchLimit {
    class Limited(val limit: Int) : FetchLimit()
    class LimitedOffset(val limit: Int, val offset: Int) : FetchLimit()
    data object All : FetchLimit()
}
