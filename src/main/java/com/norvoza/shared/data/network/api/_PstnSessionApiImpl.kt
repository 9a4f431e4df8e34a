/*
 * Implements PstnSessionApi by assembling each Ktor request by hand. Every method builds a
 * configuration lambda that sets the HTTP method and a URL made by appending a relative path to
 * the Ktorfit base URL. The create and delete calls also set a body and its type. That lambda and
 * the expected response TypeData go to KtorfitConverterHelper.suspendRequest, which performs the
 * request and converts the reply. The result is then forced non-null. The file-wide InternalAPI
 * opt-in covers the direct writes to the builder's body and bodyType.
 */
@file:OptIn(InternalAPI::class)

package com.norvoza.shared.data.network.api

import com.norvoza.shared.data.model.pstn.CreatePstnSessionRequestDto
import com.norvoza.shared.data.model.pstn.CurrentPstnSessionResponseDto
import com.norvoza.shared.data.model.pstn.DeletePstnSessionRequestDto
import com.norvoza.shared.data.model.pstn.InboundMsisdnsResponseDto
import com.norvoza.shared.data.model.pstn.PstnSessionResponseDto
import de.jensklingenberg.ktorfit.Ktorfit
import de.jensklingenberg.ktorfit.converter.TypeData
import de.jensklingenberg.ktorfit.internal.KtorfitConverterHelper
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.headers
import io.ktor.http.HttpMethod
import io.ktor.http.takeFrom
import io.ktor.http.content.NullBody
import io.ktor.http.content.OutgoingContent
import io.ktor.util.reflect.typeInfo
import io.ktor.utils.io.InternalAPI

public class _PstnSessionApiImpl(
    private val _ktorfit: Ktorfit,
) : PstnSessionApi {
    /**
     * Built once from the injected Ktorfit and shared by all four calls.
     */
    private val _helper: KtorfitConverterHelper = KtorfitConverterHelper(_ktorfit)

    override suspend fun createPstnSession(body: CreatePstnSessionRequestDto?):
        PstnSessionResponseDto {
        // The helper applies this lambda to the request builder; body is captured from the method
        // argument.
        val _requestConfig: (HttpRequestBuilder) -> Unit = {
            it.method = HttpMethod.parse("POST")
            it.url { takeFrom(_ktorfit.baseUrl + "pstn_sessions") }
            when (body as Any?) {
                // A null argument still produces a request, with NullBody as content while
                // bodyType keeps the DTO type.
                null -> {
                    it.body = NullBody
                    it.bodyType = typeInfo<CreatePstnSessionRequestDto>()
                }

                is OutgoingContent -> {
                    // Content that is already encoded is sent as given, with bodyType left null.
                    it.body = body
                    it.bodyType = null
                }

                else -> {
                    // A plain DTO instance; bodyType names the type for the serialization step to
                    // encode.
                    it.body = body
                    it.bodyType = typeInfo<CreatePstnSessionRequestDto>()
                }
            }
            it.headers { append("Content-Type", "application/json") }
        }
        // The Content-Type header just above mirrors the interface's @Headers annotation; TypeData
        // tells the helper to convert the reply into PstnSessionResponseDto.
        val _typeData = TypeData.createTypeData(
            typeInfo = typeInfo<PstnSessionResponseDto>(),
        )
        // !! throws NullPointerException if the helper returns null instead of a converted
        // response.
        return _helper.suspendRequest(_typeData, _requestConfig)!!
    }

    /**
     * No body or extra headers: only the method and URL are set.
     */
    override suspend fun getCurrentPstnSession(): CurrentPstnSessionResponseDto {
        val _requestConfig: (HttpRequestBuilder) -> Unit = {
            it.method = HttpMethod.parse("GET")
            it.url { takeFrom(_ktorfit.baseUrl + "pstn_sessions/current") }
        }
        val _typeData = TypeData.createTypeData(
            typeInfo = typeInfo<CurrentPstnSessionResponseDto>(),
        )
        return _helper.suspendRequest(_typeData, _requestConfig)!!
    }

    /**
     * Same shape as getCurrentPstnSession, differing only in path and response type.
     */
    override suspend fun getInboundMsisdns(): InboundMsisdnsResponseDto {
        val _requestConfig: (HttpRequestBuilder) -> Unit = {
            it.method = HttpMethod.parse("GET")
            it.url { takeFrom(_ktorfit.baseUrl + "pstn_sessions/inbound_numbers") }
        }
        val _typeData = TypeData.createTypeData(
            typeInfo = typeInfo<InboundMsisdnsResponseDto>(),
        )
        return _helper.suspendRequest(_typeData, _requestConfig)!!
    }

    /**
     * Uses the same null, OutgoingContent and DTO branching as createPstnSession, but adds no
     * Content-Type header.
     */
    override suspend fun deletePstnSession(body: DeletePstnSessionRequestDto?) {
        val _requestConfig: (HttpRequestBuilder) -> Unit = {
            it.method = HttpMethod.parse("DELETE")
            it.url { takeFrom(_ktorfit.baseUrl + "pstn_sessions") }
            when (body as Any?) {
                null -> {
                    it.body = NullBody
                    it.bodyType = typeInfo<DeletePstnSessionRequestDto>()
                }

                is OutgoingContent -> {
                    it.body = body
                    it.bodyType = null
                }

                else -> {
                    it.body = body
                    it.bodyType = typeInfo<DeletePstnSessionRequestDto>()
                }
            }
        }
        // Asks the helper for Unit, so no response content is handed back to the caller.
        val _typeData = TypeData.createTypeData(
            typeInfo = typeInfo<Unit>(),
        )
        // Returns Unit; the !! still throws if the helper yields null.
        return _helper.suspendRequest(_typeData, _requestConfig)!!
    }
}
