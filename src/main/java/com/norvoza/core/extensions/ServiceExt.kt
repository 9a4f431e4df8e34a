/*
 * Turns a failed Retrofit response into an ApiException that carries an HTTP status and a
 * localized message from ResourcesProvider. isNotAuthorizedException lets callers recognise the
 * unauthorized case afterwards by its 401 status.
 */
package com.norvoza.core.extensions

import com.norvoza.R
import com.norvoza.core.provider.ResourcesProvider
import com.norvoza.data.network.ApiConstants
import com.norvoza.data.network.ApiException
import java.io.IOException
import java.net.HttpURLConnection
import retrofit2.Response
import timber.log.Timber

@Throws(IOException::class)
fun <T> ResourcesProvider.getException(response: Response<T>): Exception {
    // string() reads and closes the error stream, so the body cannot be read again afterwards. An
    // IOException here propagates to the caller, as declared.
    val errorBody = response.errorBody()?.string()
    Timber.e("Exception oo ==> $errorBody with response type: ==> ${response::class.java}")
    // 403, 404 and 500 share the internal-error message, while 400 and 422 share the bad-request
    // message. Any other code gets an ApiException built without a status, so
    // isNotAuthorizedException returns false for it.
    return when (response.code()) {
        // Whatever value this constant holds, the result is tagged 401, which is the status
        // isNotAuthorizedException checks.
        ApiConstants.API_ERROR_CODE_NOT_AUTHORIZED -> ApiException(
            HttpURLConnection.HTTP_UNAUTHORIZED, getString(R.string.api_err_not_authorized)
        )
        403 -> ApiException(
            HttpURLConnection.HTTP_FORBIDDEN, getString(R.string.api_err_internal)
        )
        404 -> ApiException(
            HttpURLConnection.HTTP_NOT_FOUND, getString(R.string.api_err_internal)
        )
        422 ->
            ApiException(
                422,
                getString(R.string.api_err_bad_request)
            )
        400 -> ApiException(
            HttpURLConnection.HTTP_BAD_REQUEST, getString(R.string.api_err_bad_request)
        )
        500 -> ApiException(
            HttpURLConnection.HTTP_INTERNAL_ERROR, getString(R.string.api_err_internal)
        )
        else -> ApiException(
            getString(R.string.api_err_internal)
        )
    }
}

fun isNotAuthorizedException(exception: Exception): Boolean {
    return exception is ApiException && exception.statusCode == HttpURLConnection.HTTP_UNAUTHORIZED
}
