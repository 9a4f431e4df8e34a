/*
 * Wraps the PSTN session HTTP API so that callers get domain models and a small set of typed
 * exceptions instead of Ktor errors. Each public suspend method converts its input through
 * PstnSessionDataMapper, calls the api, and maps the response DTO back to a model. Failures are
 * translated in the same order everywhere. Client-error responses go to a mapper for that
 * operation, server-error responses become HttpStatusException with the status code, and timeouts
 * and anything else become RuntimeException. The class holds only the api reference, so its
 * methods need no call order.
 */
package com.norvoza.shared.data.repository.pstn

import com.norvoza.shared.data.model.errors.HttpStatusException
import com.norvoza.shared.data.model.errors.RoamingDetectedException
import com.norvoza.shared.data.model.errors.UnauthorizedException
import com.norvoza.shared.data.model.mapper.PstnSessionDataMapper
import com.norvoza.shared.data.model.pstn.CreatePstnSessionRequestDto
import com.norvoza.shared.data.model.pstn.CurrentPstnSessionResponseDto
import com.norvoza.shared.data.model.pstn.DeletePstnSessionRequestDto
import com.norvoza.shared.data.model.pstn.InboundMsisdnsResponseDto
import com.norvoza.shared.data.model.pstn.PstnSessionResponseDto
import com.norvoza.shared.data.network.api.PstnSessionApi
import com.norvoza.shared.domain.pstn.model.CreatePstnSessionRequestModel
import com.norvoza.shared.domain.pstn.model.CurrentPstnSessionModel
import com.norvoza.shared.domain.pstn.model.DeletePstnSessionRequestModel
import com.norvoza.shared.domain.pstn.model.InboundMsisdnsModel
import com.norvoza.shared.domain.pstn.model.PstnSessionModel
import io.ktor.client.plugins.ClientRequestException
import io.ktor.client.plugins.HttpRequestTimeoutException
import io.ktor.client.plugins.ServerResponseException
import java.net.SocketTimeoutException
import kotlin.coroutines.cancellation.CancellationException

class PstnSessionRemoteDataSource(
    private val api: PstnSessionApi,
) {
    /**
     * The request DTO is built before the try block, so a failure inside the mapper reaches the
     * caller unwrapped rather than as "Unexpected error".
     */
    suspend fun createSession(request: CreatePstnSessionRequestModel): PstnSessionModel {
        val dto: CreatePstnSessionRequestDto = PstnSessionDataMapper.toStartSessionRequestDto(request)
        val errorMessage = "Failed to create PSTN session: server error"
        try {
            val response: PstnSessionResponseDto = api.createPstnSession(dto)
            // Response mapping sits inside the try, so an exception thrown while mapping the
            // response falls through to the generic Exception branch and is wrapped in a
            // RuntimeException.
            return PstnSessionDataMapper.map(response)
        } catch (e: ClientRequestException) {
            throw mapClientErrorForCreate(e)
        } catch (e: ServerResponseException) {
            // The status code is kept both as a field and in the text. For example, a 503 becomes
            // HttpStatusException(503, "Failed to create PSTN session: server error (503)").
            val value = e.response.status.value
            throw HttpStatusException(value, "$errorMessage ($value)", e)
        } catch (e: HttpRequestTimeoutException) {
            // Both timeout kinds are wrapped in RuntimeException with the original kept as the
            // cause, so callers cannot tell them apart by type alone.
            throw RuntimeException("Network timeout while performing request", e)
        } catch (e: SocketTimeoutException) {
            throw RuntimeException("Socket timeout while performing request", e)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            throw RuntimeException("Unexpected error: ${e.message}", e)
        }
    }

    suspend fun deleteSession(request: DeletePstnSessionRequestModel) {
        // The check runs outside the try, so a blank call_id fails with IllegalArgumentException
        // before any network call and is not wrapped.
        require(request.callId.isNotBlank()) { "call_id must not be blank" }
        val dto: DeletePstnSessionRequestDto = PstnSessionDataMapper.toDeleteSessionRequestDto(request)
        val errorMessage = "Failed to delete PSTN session: server error"
        try {
            api.deletePstnSession(dto)
        } catch (e: ClientRequestException) {
            throw mapClientErrorForDelete(e)
        } catch (e: ServerResponseException) {
            val value = e.response.status.value
            throw HttpStatusException(value, "$errorMessage ($value)", e)
        } catch (e: HttpRequestTimeoutException) {
            throw RuntimeException("Network timeout while performing request", e)
        } catch (e: SocketTimeoutException) {
            throw RuntimeException("Socket timeout while performing request", e)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            throw RuntimeException("Unexpected error: ${e.message}", e)
        }
    }

    suspend fun getCurrentSession(): CurrentPstnSessionModel {
        val errorMessage = "Failed to get current PSTN session: server error"
        try {
            val response: CurrentPstnSessionResponseDto = api.getCurrentPstnSession()
            return PstnSessionDataMapper.map(response)
        } catch (e: ClientRequestException) {
            // getCurrentSession reuses the same server, timeout and fallback handling, and differs
            // only in which client-error mapper it uses.
            throw mapClientErrorForValidate(e)
        } catch (e: ServerResponseException) {
            val value = e.response.status.value
            throw HttpStatusException(value, "$errorMessage ($value)", e)
        } catch (e: HttpRequestTimeoutException) {
            throw RuntimeException("Network timeout while performing request", e)
        } catch (e: SocketTimeoutException) {
            throw RuntimeException("Socket timeout while performing request", e)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            throw RuntimeException("Unexpected error: ${e.message}", e)
        }
    }

    suspend fun getInboundMsisdns(): InboundMsisdnsModel {
        val errorMessage = "Failed to get inbound MSISDNs: server error"
        try {
            val response: InboundMsisdnsResponseDto = api.getInboundMsisdns()
            return PstnSessionDataMapper.map(response)
        } catch (e: ClientRequestException) {
            // A 404 here means no inbound numbers for the user's country, and it still surfaces as
            // an HttpStatusException rather than an empty model.
            throw mapClientErrorForInboundMsisdns(e)
        } catch (e: ServerResponseException) {
            val value = e.response.status.value
            throw HttpStatusException(value, "$errorMessage ($value)", e)
        } catch (e: HttpRequestTimeoutException) {
            throw RuntimeException("Network timeout while performing request", e)
        } catch (e: SocketTimeoutException) {
            throw RuntimeException("Socket timeout while performing request", e)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            throw RuntimeException("Unexpected error: ${e.message}", e)
        }
    }

    /**
     * The mapper returns the exception instead of throwing it, and the caller's catch branch
     * throws it. Each of the four mappers turns 401 into UnauthorizedException, which carries no
     * status code. Unlisted codes fall to the generic branch, so a 403 becomes
     * HttpStatusException(403, "Client error (403)").
     */
    private fun mapClientErrorForDelete(e: ClientRequestException): Exception {
        val value = e.response.status.value
        return when (value) {
            // For deletion, 400 is read as the session still having an active reservation.
            400 -> HttpStatusException(
                value,
                "Session has a reservation: cannot delete session with active reservation",
                e,
            )

            401 -> UnauthorizedException("Unauthorized: invalid credentials", e)
            404 -> HttpStatusException(
                value,
                "Session not found: no session exists with provided call_id",
                e,
            )

            else -> HttpStatusException(value, "Client error ($value)", e)
        }
    }

    /**
     * Create has the widest set of mapped client errors, because this is the only operation with
     * balance, conflict and roaming outcomes.
     */
    private fun mapClientErrorForCreate(e: ClientRequestException): Exception {
        val value = e.response.status.value
        return when (value) {
            400 -> HttpStatusException(
                value,
                "Bad request: destination not provided or user has a pending call request",
                e,
            )

            401 -> UnauthorizedException("Unauthorized: invalid credentials", e)
            402 -> HttpStatusException(value, "Insufficient balance", e)
            404 -> HttpStatusException(
                value,
                "Not found: inbound number or retail rate unavailable",
                e,
            )

            409 -> HttpStatusException(
                value,
                "Conflict: user already has a call in progress",
                e,
            )

            // 412 is the only code in any mapper that yields RoamingDetectedException, so callers
            // can catch roaming separately from other HTTP failures.
            412 -> RoamingDetectedException(
                "Roaming detected: PSTN calls are not allowed while roaming",
                e,
            )

            else -> HttpStatusException(value, "Client error ($value)", e)
        }
    }

    /**
     * This mapper serves getCurrentSession and handles only 401 and 404. Any other client error
     * keeps its code in a generic HttpStatusException.
     */
    private fun mapClientErrorForValidate(e: ClientRequestException): Exception {
        val value = e.response.status.value
        return when (value) {
            401 -> UnauthorizedException("Unauthorized: invalid credentials", e)
            404 -> HttpStatusException(
                value,
                "Session not found: no session exists with provided call_id",
                e,
            )

            else -> HttpStatusException(value, "Client error ($value)", e)
        }
    }

    /**
     * This mapper has the same shape as the one for getCurrentSession, but its 404 message
     * describes missing inbound numbers.
     */
    private fun mapClientErrorForInboundMsisdns(e: ClientRequestException): Exception {
        val value = e.response.status.value
        return when (value) {
            401 -> UnauthorizedException("Unauthorized: invalid credentials", e)
            404 -> HttpStatusException(
                value,
                "No active inbound MSISDNs found for user country",
                e,
            )

            else -> HttpStatusException(value, "Client error ($value)", e)
        }
    }
}
