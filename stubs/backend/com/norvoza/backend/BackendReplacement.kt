// Stand-in for the <Brand> backend host (the platform HTTP API under /v1/ and the web pages the app
// opens): a small in-memory server on 127.0.0.1 and a free port, started in-process by tests and the
// start command. Every answer is computed from the requests and the seeded records; see README.
package com.norvoza.backend

import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.norvoza.backend.gateway.GatewayServer
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.Base64
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class BackendReplacement {
    private var server: HttpServer? = null
    private var executor: ExecutorService? = null

    val port: Int get() = server?.address?.port ?: error("backend replacement not started")
    val baseUrl: String get() = "http://127.0.0.1:$port"

    val rates = RateTable()
    val accounts = linkedMapOf<String, Account>()
    val calls = linkedMapOf<String, CallRecord>()
    val pstnSessions = linkedMapOf<String, PstnSession>()
    val orders = linkedMapOf<String, Order>()
    val vouchers = linkedMapOf<String, Voucher>()
    /** country -> partner -> stores selling its vouchers */
    val voucherPartners = linkedMapOf<String, MutableMap<String, List<String>>>()
    val promoCodes = linkedMapOf<String, Int>()
    val news = mutableListOf<NewsArticle>()
    /** Play purchase token -> product id, once credited */
    val playTokens = linkedMapOf<String, String>()
    /** call_id -> the rating body the app sent */
    val ratings = linkedMapOf<String, JsonObject>()
    val requests = mutableListOf<Request>()
    private var counter = 0

    internal val gson = GsonBuilder().disableHtmlEscaping().create()

    fun start(): BackendReplacement {
        val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        val pool = Executors.newCachedThreadPool { Thread(it, "backend-replacement").apply { isDaemon = true } }
        http.createContext("/") { exchange ->
            try {
                handle(exchange)
            } finally {
                exchange.close()
            }
        }
        http.executor = pool
        http.start()
        server = http
        executor = pool
        active = this
        return this
    }

    /** Starts the server if needed and points the app's backend URLs (BackendUrl.of) at it. */
    fun use(): BackendReplacement {
        if (server == null) start()
        System.setProperty(SETTING, baseUrl)
        return this
    }

    fun stop() {
        val url = server?.let { baseUrl }
        server?.stop(0)
        executor?.shutdownNow()
        server = null
        if (url != null && System.getProperty(SETTING) == url) System.clearProperty(SETTING)
        if (active === this) active = null
    }

    // ---- seeding and inspection ----

    @Synchronized
    fun createAccount(
        username: String,
        password: String,
        country: String = "NL",
        currency: String = "EUR",
        balance: Double = 0.0,
        msisdn: String = "+31612345678",
    ): Account = Account(username, password, country, currency, balance, msisdn, "u${++counter}")
        .also { accounts[username] = it }

    @Synchronized
    fun account(username: String): Account = accounts.getValue(username)

    @Synchronized
    fun balance(username: String): Double = account(username).balance

    @Synchronized
    fun authenticate(username: String, password: String): Boolean = accounts[username]?.password == password

    @Synchronized
    fun addPromoCode(code: String, bonusPercent: Int) {
        promoCodes[code] = bonusPercent
    }

    @Synchronized
    fun addVoucher(code: String, amount: Double, currency: String, provider: String) {
        vouchers[code] = Voucher(code, amount, currency, provider)
    }

    @Synchronized
    fun addVoucherPartner(country: String, partner: String, vararg stores: String) {
        voucherPartners.getOrPut(country) { linkedMapOf() }[partner] = stores.toList()
    }

    @Synchronized
    fun addNewsArticle(title: String, language: String = "en"): NewsArticle =
        NewsArticle("n${++counter}", title, language, System.currentTimeMillis() + counter).also { news += it }

    @Synchronized
    fun grantFreeSeconds(username: String, seconds: Int, days: Int) {
        with(account(username)) {
            freeSeconds = seconds
            freeSecondsTotal = seconds
            freeDays = days
            freeFromMillis = System.currentTimeMillis()
        }
    }

    @Synchronized
    fun setRate(country: String, landline: Double, mobile: Double) = rates.setRate(country, landline, mobile)

    /** Pays an online order (the payment page's provider is not rebuilt): credits amount and bonus once. */
    @Synchronized
    fun completePayment(orderId: String): Boolean {
        val order = orders.getValue(orderId)
        if (order.paid) return false
        order.paid = true
        with(account(order.username)) {
            credit(this, order.amount + order.bonus, order.currency)
            didPayment = true
            if (order.recurring) storedCard = true
        }
        return true
    }

    @Synchronized
    fun pstnSession(callId: String): PstnSession? = pstnSessions[callId]

    @Synchronized
    fun setPstnStatus(callId: String, status: String) {
        pstnSessions.getValue(callId).status = status
    }

    @Synchronized
    fun requests(pathSuffix: String): List<Request> = requests.filter { it.path.endsWith(pathSuffix) }

    /**
     * Told by the gateway stand-in when a call ends: prices it from the rate table in the account's
     * currency (start fee plus each minute started, free seconds first), debits the balance, and
     * closes the PSTN session with that call_id.
     */
    @Synchronized
    fun callEnded(callId: String, username: String, number: String, startMillis: Long, endMillis: Long): CallRecord? {
        val account = accounts[username] ?: return null
        val session = pstnSessions[callId]?.also { it.status = "ended" }
        val destination = number.ifBlank { session?.destination.orEmpty() }
        val rate = rates.rateOf(destination)
        val duration = ((endMillis - startMillis).coerceAtLeast(0) / 1000).toInt()
        val perMinute = rate?.let { rates.convert(it.network.rateEur, account.currency) } ?: 0.0
        val startFee = rate?.let { rates.convert(it.country.startFeeEur, account.currency) } ?: 0.0
        val free = if (freeSecondsActive(account)) minOf(account.freeSeconds, duration) else 0
        account.freeSeconds -= free
        val total = if (duration == 0) 0.0 else RateTable.round(startFee + RateTable.minutes(duration - free) * perMinute, 4)
        account.balance = RateTable.round((account.balance - total).coerceAtLeast(0.0), 4)
        return CallRecord(
            callId, username, destination, rate?.country?.country.orEmpty(), rate?.isMobile ?: false, startMillis,
            duration, perMinute, startFee, free, total, account.currency,
        ).also { calls[callId] = it }
    }

    // ---- shared helpers of the routes ----

    internal fun credit(account: Account, amount: Double, currency: String) {
        val converted = if (currency == account.currency) amount
        else rates.convert(rates.toEur(amount, currency), account.currency)
        account.balance = RateTable.round(account.balance + converted, 4)
    }

    internal fun freeSecondsActive(account: Account) = account.freeSeconds > 0 &&
        System.currentTimeMillis() < account.freeFromMillis + account.freeDays * DAY_MILLIS

    internal fun nextId(prefix: String) = "$prefix-${++counter}"

    /** The open PSTN session of an account: not ended, cancelled or (while pending) expired. */
    internal fun openSession(username: String): PstnSession? = pstnSessions.values.lastOrNull {
        it.username == username && it.status != "ended" && it.status != "cancelled" &&
            (it.status != "pending" || System.currentTimeMillis() < it.expiresMillis)
    }

    internal fun gatewayAddress(): Pair<String, Int> = GatewayServer.shared().let { it.host to it.port }

    // ---- HTTP ----

    private fun handle(exchange: HttpExchange) {
        val (status, type, body) = try {
            val request = read(exchange)
            // The gateway may start on first use; it is looked up before taking the state's lock.
            val gateway = if (request.path == "/v1/webrtcgateways/available" ||
                (request.path == "/v1/pstn_sessions" && request.method == "POST")) gatewayAddress() else null
            synchronized(this) {
                requests += request
                route(request, gateway)
            }
        } catch (e: HttpError) {
            Triple(e.status, JSON, gson.toJson(mapOf("error" to e.message)))
        } catch (e: Exception) {
            Triple(500, JSON, gson.toJson(mapOf("error" to e.toString())))
        }
        val bytes = body.toByteArray()
        exchange.responseHeaders.add("Content-Type", type)
        exchange.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) exchange.responseBody.write(bytes)
    }

    private fun read(exchange: HttpExchange): Request {
        val query = exchange.requestURI.rawQuery.orEmpty().split('&').filter { it.isNotEmpty() }.associate {
            val key = it.substringBefore('=')
            URLDecoder.decode(key, "UTF-8") to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8")
        }
        val headers = exchange.requestHeaders.entries.associate { it.key.lowercase() to it.value.first() }
        val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
        val username = headers["authorization"]?.takeIf { it.startsWith("Basic ") }?.let {
            val pair = String(Base64.getDecoder().decode(it.removePrefix("Basic ").trim()))
            pair.substringBefore(':').takeIf { user -> authenticate(user, pair.substringAfter(':')) }
        }
        return Request(exchange.requestMethod, exchange.requestURI.path, query, headers, body, username)
    }

    private fun route(request: Request, gateway: Pair<String, Int>?): Triple<Int, String, String> {
        if (!request.path.startsWith("/v1/")) return pages(request)
        val path = request.path.removePrefix("/v1/").trimEnd('/')
        val account = request.username?.let { accounts[it] }
        val reply: Any? = when {
            path == "rates_by_currency" && request.method == "GET" -> ratesByCurrency(request.query["currency"].orEmpty())
            path == "rates_countries" && request.method == "GET" -> ratesCountries()
            account == null -> throw HttpError(401, "invalid credentials")
            path.startsWith("account/") -> accountRoutes(request, path.removePrefix("account/"), account)
            path == "webrtcgateways/available" && request.method == "GET" ->
                mapOf("host" to gateway!!.first, "port" to gateway.second)
            path.startsWith("pstn_sessions") -> pstnRoutes(request, path, account, gateway)
            else -> throw HttpError(404, "no route ${request.method} ${request.path}")
        }
        return Triple(200, JSON, if (reply is Unit) "" else gson.toJson(reply))
    }

    internal fun body(request: Request): JsonObject = try {
        JsonParser.parseString(request.body.ifBlank { "{}" }).asJsonObject
    } catch (e: Exception) {
        throw HttpError(400, "body is not a JSON object")
    }

    companion object {
        const val SETTING = "norvoza.backend.url"
        internal const val JSON = "application/json; charset=utf-8"
        internal const val DAY_MILLIS = 24 * 60 * 60 * 1000L

        /** The last started instance, for the gateway stand-in to report calls to. */
        @Volatile
        @JvmStatic
        var active: BackendReplacement? = null
            private set
    }
}
