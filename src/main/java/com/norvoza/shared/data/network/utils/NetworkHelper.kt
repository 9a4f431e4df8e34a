/*
 * Runs a request and rethrows its failures as fewer types: 4xx through the caller's mapper, 5xx as
 * HttpStatusException with the status code, and timeouts and all else as RuntimeException wrapping
 * the cause.
 */
package com.norvoza.shared.data.network.utils

import com.norvoza.shared.data.model.errors.HttpStatusException
import io.ktor.client.plugins.ClientRequestException
import io.ktor.client.plugins.HttpRequestTimeoutException
import io.ktor.client.plugins.ServerResponseException
import java.net.SocketTimeoutException

object NetworkHelper {
    fun <T> safeRequest(
        serverErrorMessage: String,
        mapClientError: (ClientRequestException) -> Exception,
        request: () -> T
    ): T {
        return try {
            request()
        } catch (e: ClientRequestException) {
            throw mapClientError(e)
        } catch (e: ServerResponseException) {
            val statusCode = e.response.status.value

            // With serverErrorMessage "Server error" and a 503 response, the message reads "Server
            // error (503)".
            throw HttpStatusException(
                statusCode,
                "$serverErrorMessage ($statusCode)",
                e
            )
        } catch (e: HttpRequestTimeoutException) {
            throw RuntimeException("Network timeout while performing request", e)
        } catch (e: SocketTimeoutException) {
            throw RuntimeException("Socket timeout while performing request", e)
        } catch (e: Exception) {
            // Exceptions thrown by the earlier catch clauses skip this one, so mapped and status
            // errors reach the caller unwrapped.
            throw RuntimeException("Unexpected error: ${e.message}", e)
        }
    }
}
