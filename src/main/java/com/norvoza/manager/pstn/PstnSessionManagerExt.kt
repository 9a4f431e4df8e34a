package com.norvoza.manager.pstn

import com.norvoza.core.utils.PhoneNumberUtils
import com.norvoza.domain.manager.PstnSessionManager
import com.norvoza.shared.data.model.base.SourceResult
import kotlinx.coroutines.runBlocking
import timber.log.Timber

/**
 * Fetches inbound MSISDNs and returns an in-memory set of normalized, non-empty numbers.
 *
 * Any failure returns an empty set.
 */
fun PstnSessionManager.getNormalizedInboundMsisdns(): Set<String> {
    // Numbers that normalize to empty are dropped. toSet merges numbers that normalize the same
    // way.
    return try {
        // runBlocking blocks the calling thread until getInboundMsisdns completes.
        runBlocking {
            // Both an Error and null data become an empty list.
            when (val result = this@getNormalizedInboundMsisdns.getInboundMsisdns()) {
                is SourceResult.Success -> result.data.orEmpty()
                is SourceResult.Error -> emptyList()
            }
        }
            .asSequence()
            .map(PhoneNumberUtils::normalizePhoneNumber)
            .filter { it.isNotEmpty() }
            .toSet()
    } catch (exception: Exception) {
        Timber.e(exception, "Failed to load inbound MSISDNs")
        emptySet()
    }
}
