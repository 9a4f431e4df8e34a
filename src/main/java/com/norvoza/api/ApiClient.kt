/*
 * Sends JSON requests to one fixed HTTPS host through Apache HttpClient and returns the reply as a
 * JSONObject or JSONArray, or throws ApiException. Each public method builds a request from a
 * resource path, can add basic auth and a JSON body, then calls a parsing wrapper, which calls
 * executeRequest. executeRequest checks the network, adds device and app headers, runs the call,
 * turns the status code into body text or an exception, and always frees the response entity. The
 * client is built once in init; if that fails it stays null, and every request then fails with
 * code 495.
 */
package com.norvoza.api

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import com.norvoza.R
import com.norvoza.extensions.utils.captureSilencedExceptions
import com.norvoza.util.NetworkUtils
import com.norvoza.util.Preferences
import com.norvoza.util.Utils
import java.io.IOException
import java.io.InputStream
import java.io.UnsupportedEncodingException
import java.util.Locale
import java.util.NoSuchElementException
import java.util.Scanner
import org.apache.http.HttpHost
import org.apache.http.HttpRequest
import org.apache.http.HttpResponse
import org.apache.http.HttpStatus
import org.apache.http.HttpVersion
import org.apache.http.auth.UsernamePasswordCredentials
import org.apache.http.client.HttpClient
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase
import org.apache.http.client.methods.HttpGet
import org.apache.http.client.methods.HttpPost
import org.apache.http.client.methods.HttpPut
import org.apache.http.client.methods.HttpRequestBase
import org.apache.http.conn.scheme.PlainSocketFactory
import org.apache.http.conn.scheme.Scheme
import org.apache.http.conn.scheme.SchemeRegistry
import org.apache.http.conn.ssl.SSLSocketFactory
import org.apache.http.entity.StringEntity
import org.apache.http.impl.auth.BasicScheme
import org.apache.http.impl.client.DefaultHttpClient
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager
import org.apache.http.params.BasicHttpParams
import org.apache.http.params.CoreConnectionPNames
import org.apache.http.params.HttpProtocolParams
import org.apache.http.protocol.HTTP
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import timber.log.Timber

class ApiClient(private val context: Context) {
    private val host: HttpHost
    private val client: HttpClient?

    init {
        val hostname = "api.example"
        val port = 443
        val scheme = "https"
        host = HttpHost(hostname, port, scheme)
        // Timeouts are set only when the client exists: 20000 ms to connect and 10000 ms to wait
        // for data on the socket.
        client = createHttpClient()
        client?.params
            ?.setIntParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 20000)
            ?.setIntParameter(CoreConnectionPNames.SO_TIMEOUT, 10000)
    }

    /**
     * Uses HTTP/1.1 with UTF-8 content, port 80 for http and 443 for https, and a pooled
     * thread-safe connection manager so one client can serve calls from several threads. Any
     * exception goes to captureSilencedExceptions and gives null.
     */
    @Suppress("DEPRECATION")
    private fun createHttpClient(): HttpClient? =
        try {
            val httpParams = BasicHttpParams().apply {
                HttpProtocolParams.setVersion(this, HttpVersion.HTTP_1_1)
                HttpProtocolParams.setContentCharset(this, HTTP.UTF_8)
            }

            val registry = SchemeRegistry().apply {
                val httpPort = 80
                val httpsPort = 443

                register(Scheme("http", PlainSocketFactory.getSocketFactory(), httpPort))
                register(Scheme("https", SSLSocketFactory.getSocketFactory().apply {
                    hostnameVerifier = SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER
                }, httpsPort))
            }

            val manager = ThreadSafeClientConnManager(httpParams, registry)
            DefaultHttpClient(manager, httpParams)
        } catch (e: Exception) {
            e.captureSilencedExceptions()
            null
        }

    /**
     * The reply must be a top-level JSON array. A JSON object reply fails parsing and throws the
     * invalid-data ApiException.
     */
    @Throws(ApiException::class)
    fun executeAuthenticatedPostRequestAsArray(
        resource: String,
        body: JSONObject,
        activity: Activity
    ): JSONArray = executeHttpRequestAsArray(HttpPost(getRequestUrl(resource)).apply {
        addBasicAuthHeader(this)
        setJsonEntity(this, body)
    }, activity)

    /**
     * The reply is still parsed as an object, so a non-JSON body throws, but the result is dropped
     * and run {} makes the function return Unit.
     */
    @Throws(ApiException::class)
    fun executeAuthenticatedPutRequest(
        resource: String,
        body: JSONObject,
        activity: Activity
    ) = executeHttpRequest(HttpPut(getRequestUrl(resource)).apply {
        addBasicAuthHeader(this)
        setJsonEntity(this, body)
    }, activity).run { }

    /**
     * Sends no auth header. With a null activity, a 401 still throws but does not log the user
     * out.
     */
    @Throws(ApiException::class)
    fun executeGetRequest(resource: String, activity: Activity?): JSONObject =
        executeHttpRequest(HttpGet(getRequestUrl(resource)), activity)

    @Throws(ApiException::class)
    private fun executeHttpRequest(request: HttpRequestBase, activity: Activity?): JSONObject =
        try {
            // An empty or non-JSON body ends up as an invalid-data error; a 204 yields an empty
            // object.
            JSONObject(executeRequest(request, activity))
        } catch (ex: JSONException) {
            Timber.w(ex.toString())
            throw ApiException(R.string.api_err_invalid_data)
        }

    @Throws(ApiException::class)
    private fun executeHttpRequestAsArray(request: HttpRequestBase, activity: Activity?): JSONArray =
        try {
            JSONArray(executeRequest(request, activity))
        } catch (ex: JSONException) {
            Timber.w(ex.toString())
            throw ApiException(R.string.api_err_invalid_data)
        }

    /**
     * Returns the raw body for 200 and 201 and "{}" for 204. Every other status throws, so callers
     * never see an error body.
     */
    @Throws(ApiException::class)
    private fun executeRequest(request: HttpRequestBase, activity: Activity?): String {
        var response: HttpResponse? = null
        var result = ""

        // The network check comes first, so an offline device fails before any header or client
        // work.
        checkConnection()

        if (client == null) {
            throw ApiException(495, R.string.api_err_internal)
        }

        // If the package lookup fails, the app_version header falls back to a fixed placeholder
        // text.
        val applicationVersionName =
            try {
                context.packageManager.getPackageInfo(context.packageName, 0).versionName
            } catch (e: PackageManager.NameNotFoundException) {
                e.captureSilencedExceptions()
                "unknown version"
            }

        val locale: Locale = Utils.locale
        val country = Utils.country
        val language = locale.language

        // setHeader replaces any earlier value of the same name. Content-type is sent even on GET,
        // which has no body.
        request.apply {
            setHeader("Accept", "application/json")
            setHeader("Content-type", "application/json")
            setHeader("talk360", "true")
            setHeader("os", "android")
            setHeader("manufacturer", Build.MANUFACTURER)
            setHeader("model", Build.MODEL)
            setHeader("os_version", Build.VERSION.RELEASE)
            setHeader("app_version", applicationVersionName)
            setHeader("country", country)
            setHeader("device_language", language)
            setHeader("device_signature", Utils.instanceId)
        }

        try {
            Timber.d("Request: %s", request.requestLine.toString())
            // The request carries only path and query, so the fixed host decides scheme, name and
            // port.
            response = client.execute(host, request)
            Timber.d("Status: %s", response.statusLine.statusCode)
            val statusCode = response.statusLine.statusCode
            // Statuses not listed here, such as 302 or 403, are reported as 500 with the
            // internal-error message.
            when (statusCode) {
                HttpStatus.SC_OK, HttpStatus.SC_CREATED -> {
                    result = convertStreamToString(response.entity.content)
                    Timber.d("Result:%s", result)
                }
                HttpStatus.SC_NO_CONTENT -> {
                    // all good, apiCall successful
                    result = "{}"
                }
                HttpStatus.SC_NOT_FOUND ->
                    // resource not present, show not found message
                    throw ApiException(HttpStatus.SC_NOT_FOUND, R.string.api_err_not_found)
                // The 422 body is read only for logging; the user sees the same bad-request
                // message as for 400.
                HttpStatus.SC_UNPROCESSABLE_ENTITY -> {
                    val responseBody = convertStreamToString(response.entity.content)
                    Timber.w("result:%s", responseBody)
                    throw ApiException(
                        HttpStatus.SC_UNPROCESSABLE_ENTITY,
                        R.string.api_err_bad_request
                    )
                }
                HttpStatus.SC_INTERNAL_SERVER_ERROR ->
                    // internal server error
                    throw ApiException(
                        HttpStatus.SC_INTERNAL_SERVER_ERROR,
                        R.string.api_err_internal
                    )
                HttpStatus.SC_BAD_REQUEST ->
                    // invalid params
                    throw ApiException(HttpStatus.SC_BAD_REQUEST, R.string.api_err_bad_request)
                // This is the only branch that passes the activity on, so only a 401 can trigger
                // logout inside ApiException.
                HttpStatus.SC_UNAUTHORIZED ->
                    // The user is not authorized to make the request in this endpoint at all
                    throw ApiException(
                        HttpStatus.SC_UNAUTHORIZED,
                        R.string.api_err_not_authorized,
                        activity
                    )
                else ->
                    throw ApiException(
                        HttpStatus.SC_INTERNAL_SERVER_ERROR,
                        R.string.api_err_internal
                    )
            }
        } catch (ex: IOException) {
            // Covers IOException from execute and from reading the body. ApiException is not an
            // IOException, so the status exceptions above pass through unchanged.
            ex.captureSilencedExceptions()
            throw ApiException(R.string.api_err_socket)
        } finally {
            // Consuming the entity returns the pooled connection to the manager on success and on
            // throw. Without it, connections would leak from the pool. A failure here is only
            // recorded, so it never hides the real result or exception.
            try {
                if (response != null && response.entity != null) {
                    response.entity.consumeContent()
                }
            } catch (e: IOException) {
                e.captureSilencedExceptions()
            }
        }
        return result
    }

    @Throws(ApiException::class)
    private fun checkConnection() {
        if (!NetworkUtils.isOnline()) {
            throw ApiException(R.string.api_err_no_network)
        }
    }

    /**
     * For example, "users" becomes "/v1/users?os=android&talk360=true". The resource must not
     * already contain a query string.
     */
    private fun getRequestUrl(resource: String): String =
        "$URL$resource?os=android&talk360=true"

    private fun getRequestUrlWithAppededParams(resource: String): String =
        "$URL$resource&os=android&talk360=true"

    /**
     * Credentials are read from Preferences on every call, and missing values become empty
     * strings. The false argument builds an Authorization header rather than a proxy one.
     */
    private fun addBasicAuthHeader(request: HttpRequest) {
        val preferences = Preferences(context)
        val username = preferences.username ?: ""
        val password = preferences.password ?: ""
        request.addHeader(
            BasicScheme.authenticate(
                UsernamePasswordCredentials(username, password),
                HTTP.UTF_8,
                false
            )
        )
    }

    /**
     * Serializes the JSON to text and sends it as a UTF-8 string entity.
     */
    private fun setJsonEntity(request: HttpEntityEnclosingRequestBase, json: JSONObject) {
        try {
            request.entity = StringEntity(json.toString(), HTTP.UTF_8)
        } catch (e: UnsupportedEncodingException) {
            throw Error(e)
        }
    }

    private fun convertStreamToString(stream: InputStream): String =
        try {
            // The "\\A" delimiter matches only at the start of input, so next() returns the whole
            // stream as one token. An empty stream throws NoSuchElementException and yields "",
            // which the JSON parsers then reject as invalid data.
            Scanner(stream).useDelimiter("\\A").next()
        } catch (e: NoSuchElementException) {
            e.captureSilencedExceptions()
            ""
        }

    companion object {
        /**
         * Path prefix joined to every resource; the host comes from the host field.
         */
        private const val URL = "/v1/"
    }
}
