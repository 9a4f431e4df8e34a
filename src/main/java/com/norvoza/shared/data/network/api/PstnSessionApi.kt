/*
 * Declares the HTTP contract for PSTN sessions: create one with a JSON body, read the current
 * session and the inbound numbers, and delete a session. Each call is a suspend function whose
 * requests are built against the Ktorfit base URL.
 */
package com.norvoza.shared.data.network.api

import com.norvoza.shared.data.model.pstn.CreatePstnSessionRequestDto
import com.norvoza.shared.data.model.pstn.CurrentPstnSessionResponseDto
import com.norvoza.shared.data.model.pstn.DeletePstnSessionRequestDto
import com.norvoza.shared.data.model.pstn.InboundMsisdnsResponseDto
import com.norvoza.shared.data.model.pstn.PstnSessionResponseDto
import de.jensklingenberg.ktorfit.http.Body
import de.jensklingenberg.ktorfit.http.DELETE
import de.jensklingenberg.ktorfit.http.GET
import de.jensklingenberg.ktorfit.http.Headers
import de.jensklingenberg.ktorfit.http.POST

interface PstnSessionApi {

    @POST("pstn_sessions")
    @Headers("Content-Type: application/json")
    suspend fun createPstnSession(@Body body: CreatePstnSessionRequestDto?): PstnSessionResponseDto

    @GET("pstn_sessions/current")
    suspend fun getCurrentPstnSession(): CurrentPstnSessionResponseDto

    @GET("pstn_sessions/inbound_numbers")
    suspend fun getInboundMsisdns(): InboundMsisdnsResponseDto

    /**
     * DELETE carries a request body here; a null argument is sent as NullBody.
     */
    @DELETE("pstn_sessions")
    suspend fun deletePstnSession(@Body body: DeletePstnSessionRequestDto?)
}
