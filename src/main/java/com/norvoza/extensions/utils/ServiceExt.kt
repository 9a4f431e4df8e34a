/*
 * Maps a failed Retrofit response to an ApiException carrying a resource message picked by HTTP
 * status, and tests an exception for the 401 status that this mapping stores.
 */
package com.norvoza.extensions.utils

import com.norvoza.R
import com.norvoza.core.provider.ResourcesProvider
import com.norvoza.data.network.ApiException
import java.io.IOException
import java.net.HttpURLConnection
import retrofit2.Response
import timber.log.Timber

@Throws(IOException::class)
internal fun <T> ResourcesProvider.getException(response: Response<T>): Exception {
    // The error body can be consumed only once; it is read here for the log and then dropped, and
    // reading it may throw the declared IOException.
    val errorMsg = response.errorBody()?.string()
    Timber.e("Exception oo ==> $errorMsg with response type: ==> ${response::class.java}")
    // E.g. 400 and 422 share the bad-request text, and 404 and 500 the internal text; 403 takes
    // the else branch with no status passed.
    return when (response.code()) {
        HttpURLConnection.HTTP_BAD_REQUEST -> ApiException(
            HttpURLConnection.HTTP_BAD_REQUEST,
            getString(R.string.api_err_bad_request)
        )

        // Unprocessable entity
        422 -> ApiException(
            422,
            getString(R.string.api_err_bad_request)
        )

        HttpURLConnection.HTTP_NOT_FOUND -> ApiException(
            HttpURLConnection.HTTP_NOT_FOUND,
            getString(R.string.api_err_internal)
        )

        HttpURLConnection.HTTP_INTERNAL_ERROR -> ApiException(
            HttpURLConnection.HTTP_INTERNAL_ERROR,
            getString(R.string.api_err_internal)
        )

        HttpURLConnection.HTTP_UNAUTHORIZED -> ApiException(
            HttpURLConnection.HTTP_UNAUTHORIZED,
            getString(R.string.api_err_not_authorized),
        )

        else -> ApiException(getString(R.string.api_err_internal))
    }
}

fun isNotAuthorizedException(exception: Exception): Boolean {
    return exception is ApiException &&
            exception.statusCode == HttpURLConnection.HTTP_UNAUTHORIZED
}
