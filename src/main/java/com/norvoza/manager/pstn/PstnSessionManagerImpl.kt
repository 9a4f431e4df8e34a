/*
 * Wraps the PSTN session use cases behind PstnSessionManager, logs each outcome through Timber,
 * and hands back the use case's SourceResult unchanged. The use cases come from Koin on first
 * access, while the class itself is built through javax.inject. The only shared state is the
 * inbound MSISDN list: fetchInboundMsisdns writes it, and getInboundMsisdns reads it and falls
 * back to a remote fetch while it is empty.
 */
package com.norvoza.manager.pstn

import com.norvoza.domain.manager.PstnSessionManager
import com.norvoza.shared.data.model.base.SourceResult
import com.norvoza.shared.domain.pstn.model.CurrentPstnSessionModel
import com.norvoza.shared.domain.pstn.model.PstnSessionModel
import com.norvoza.shared.domain.pstn.usecase.CreatePstnSessionUseCase
import com.norvoza.shared.domain.pstn.usecase.DeletePstnSessionUseCase
import com.norvoza.shared.domain.pstn.usecase.GetCurrentPstnSessionUseCase
import com.norvoza.shared.domain.pstn.usecase.GetInboundMsisdnsUseCase
import javax.inject.Inject
import javax.inject.Singleton
import org.koin.java.KoinJavaComponent
import timber.log.Timber

@Singleton
class PstnSessionManagerImpl @Inject constructor() : PstnSessionManager {

    /**
     * Each use case is looked up in Koin only on first use, so Koin must be started before the
     * first session call, not before construction.
     */
    private val createPstnSessionUseCase: CreatePstnSessionUseCase by lazy {
        KoinJavaComponent.getKoin().get<CreatePstnSessionUseCase>()
    }
    private val deletePstnSessionUseCase: DeletePstnSessionUseCase by lazy {
        KoinJavaComponent.getKoin().get<DeletePstnSessionUseCase>()
    }
    private val getCurrentPstnSessionUseCase: GetCurrentPstnSessionUseCase by lazy {
        KoinJavaComponent.getKoin().get<GetCurrentPstnSessionUseCase>()
    }
    private val getInboundMsisdnsUseCase: GetInboundMsisdnsUseCase by lazy {
        KoinJavaComponent.getKoin().get<GetInboundMsisdnsUseCase>()
    }

    /**
     * The whole list reference is swapped and never changed in place, and volatile makes a write
     * from one coroutine thread visible to readers on others. An empty list covers both "never
     * fetched" and "fetched with no numbers".
     */
    @Volatile
    private var inboundMsisdnCache: List<String> = emptyList()

    override suspend fun startSession(
        destination: String,
        roamingConsent: Boolean
    ): SourceResult<PstnSessionModel> {
        Timber.i("PSTN: Starting session for destination: $destination")
        // also runs the logging and returns the same result object, so callers see exactly what
        // the use case produced.
        return createPstnSessionUseCase(destination, roamingConsent).also { result ->
            when (result) {
                is SourceResult.Success -> {
                    Timber.i(
                        "PSTN: Session created - callId=%s inboundMsisdn=%s gateway=%s",
                        result.data?.callId,
                        result.data?.inboundMsisdn,
                        result.data?.signalingGatewayHost
                    )
                }

                is SourceResult.Error -> {
                    Timber.e(
                        result.message,
                        "PSTN: Failed to start session for $destination"
                    )
                }
            }
        }
    }

    /**
     * Deleting a session leaves the inbound MSISDN cache as it is.
     */
    override suspend fun deleteSession(callId: String): SourceResult<Unit> {
        Timber.i("PSTN: Deleting session for callId: $callId")
        return deletePstnSessionUseCase(callId).also { result ->
            when (result) {
                is SourceResult.Success -> {
                    Timber.i("PSTN: Session deleted for callId: $callId")
                }

                is SourceResult.Error -> {
                    Timber.e(
                        result.message,
                        "PSTN: Failed to delete session for callId: $callId"
                    )
                }
            }
        }
    }

    override suspend fun getCurrentSession(): SourceResult<CurrentPstnSessionModel> {
        Timber.i("PSTN: Retrieving current session")
        return getCurrentPstnSessionUseCase().also { result ->
            when (result) {
                is SourceResult.Success -> {
                    Timber.i(
                        "PSTN: Current session - callId=%s inboundMsisdn=%s gateway=%s",
                        result.data?.callId,
                        result.data?.inboundMsisdn,
                        result.data?.signalingGatewayHost
                    )
                }

                is SourceResult.Error -> {
                    Timber.e(result.message, "PSTN: Failed to retrieve current session")
                }
            }
        }
    }

    /**
     * Always asks the remote source and ignores the cache, so callers can use it to refresh.
     */
    override suspend fun fetchInboundMsisdns(): SourceResult<List<String>> {
        Timber.i("PSTN: Fetching inbound MSISDNs from remote")
        return getInboundMsisdnsUseCase().also { result ->
            when (result) {
                is SourceResult.Success -> {
                    // A success with null data is stored as an empty list, so the next
                    // getInboundMsisdns fetches again.
                    val msisdns = result.data ?: emptyList()
                    inboundMsisdnCache = msisdns
                    Timber.i("PSTN: Inbound MSISDNs fetched and cached: %s", msisdns.joinToString())
                }

                is SourceResult.Error -> {
                    Timber.e(result.message, "PSTN: Failed to fetch inbound MSISDNs")
                }
            }
        }
    }

    override suspend fun getInboundMsisdns(): SourceResult<List<String>> {
        // The volatile field is read once, so the emptiness check and the returned list come from
        // the same snapshot.
        val cached = inboundMsisdnCache
        // For example, after a fetch yields two numbers, later calls return those two without a
        // remote call. If the fetch yields none, every call goes remote.
        if (cached.isNotEmpty()) {
            Timber.i("PSTN: Returning cached inbound MSISDNs: %s", cached.joinToString())
            return SourceResult.Success(cached)
        }
        Timber.i("PSTN: No cached inbound MSISDNs, fetching from remote")
        // Callers that see an empty cache at the same time may each fetch, and the last write
        // wins.
        return fetchInboundMsisdns()
    }
}
