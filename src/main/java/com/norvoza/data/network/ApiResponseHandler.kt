/*
 * Converts Retrofit responses into SourceResult values: a successful body goes through the
 * caller's mapper, and a failed status becomes either a supplied custom error or the exception
 * built by ResourcesProvider.getException.
 */
package com.norvoza.data.network

import com.norvoza.core.extensions.getException
import com.norvoza.core.extensions.isNotAuthorizedException
import com.norvoza.core.provider.ResourcesProvider
import com.norvoza.data.common.SourceResult
import javax.inject.Inject
import okhttp3.ResponseBody
import retrofit2.Response

class ApiResponseHandler @Inject constructor(
    private val resourcesProvider: ResourcesProvider,
) {

    fun <Dto, DomainModel> handleResponseMapping(
        response: Response<Dto>,
        mapper: (Dto) -> DomainModel,
        customError: Exception? = null,
    ): SourceResult<DomainModel> {
        return try {
            if (response.isSuccessful) {
                // A successful response with a null body, as with a 204, becomes an Error without
                // the mapper being called.
                response.body()?.let { data ->
                    val mapped = mapper(data)
                    SourceResult.Success(mapped)
                } ?: SourceResult.Error(Exception("Empty body"))
            } else {
                // customError is returned without being thrown, so it skips the unauthorized
                // rethrow below even when the status is 401.
                if (customError != null) {
                    SourceResult.Error(customError)
                } else {
                    throw resourcesProvider.getException(response)
                }
            }
        } catch (e: Exception) {
            // Only unauthorized failures escape as exceptions; every other failure, including one
            // thrown by mapper, comes back as Error.
            if (isNotAuthorizedException(e)) {
                throw e
            }
            SourceResult.Error(e)
        }
    }

    /**
     * Ignores the body and never rethrows, so even an unauthorized failure comes back as Error,
     * wrapped once more around the original exception.
     */
    fun handleSuccessResponse(
        response: Response<ResponseBody>,
    ): SourceResult<Unit> {
        return try {
            if (response.isSuccessful) {
                SourceResult.Success(Unit)
            } else {
                throw resourcesProvider.getException(response)
            }
        } catch (e: Exception) {
            SourceResult.Error(Exception(e))
        }
    }
}
