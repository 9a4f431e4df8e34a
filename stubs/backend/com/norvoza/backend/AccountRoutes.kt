// Stand-in for the <Brand> backend host: the /v1/account/... endpoints of the replacement server
// (account information, settings, balance, purchases, calls, rates, news), answered from the
// account the request's HTTP Basic credentials name.
package com.norvoza.backend

import java.security.SecureRandom
import java.time.Instant
import java.time.ZoneOffset
import java.util.Base64
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

private val PACKS_EUR = listOf(5, 10, 20)

internal fun BackendReplacement.accountRoutes(request: Request, path: String, account: Account): Any? =
    when ("${request.method} $path") {
        "GET information" -> information(account)
        "GET smart_top_up_by_currency" -> smartTopUp(account.currency)
        "PUT preferred_language" -> {
            account.preferredLanguage = request.query["device_language"]?.takeIf { it.isNotBlank() }
                ?: throw HttpError(400, "device_language missing")
            emptyMap<String, Any>()
        }
        "GET promotions" -> promotions(account)
        "GET intercom_hash" -> mapOf("intercom_user_hash" to intercomHash(account, request.headers["x-os"] ?: "android"))
        "GET upgraded_token" -> {
            val bytes = ByteArray(18).also { SecureRandom().nextBytes(it) }
            account.password = Base64.getUrlEncoder().withoutPadding().encodeToString(bytes)
            mapOf("token" to account.password)
        }
        "GET settings" -> mapOf("settings" to mapOf("anonymous" to account.anonymousCalling))
        "PATCH settings" -> {
            body(request).getAsJsonObject("settings")?.get("anonymous")?.let { account.anonymousCalling = it.asBoolean }
            mapOf("settings" to mapOf("anonymous" to account.anonymousCalling))
        }
        "GET autopay_settings" ->
            mapOf("autopay_enabled" to account.autopayEnabled, "autopay_can_be_enabled" to account.storedCard)
        "POST autopay_settings" -> {
            val enable = request.query["autopay_enabled"]?.toBooleanStrictOrNull()
                ?: throw HttpError(400, "autopay_enabled missing")
            if (enable && !account.storedCard) throw HttpError(409, "no stored card for smart top-up")
            account.autopayEnabled = enable
            mapOf("autopay_enabled" to enable)
        }
        "GET news_articles" -> newsArticles(request, account)
        "GET balance" -> balance(account)
        "GET purchase/available_multiloc2" -> {
            val currency = request.query["currency"].orEmpty().ifBlank { account.currency }
            packs(currency, promoCodes[request.query["promocode"].orEmpty()])
        }
        "GET purchase/promocodes" -> mapOf("valid" to promoCodes.containsKey(request.query["code"].orEmpty()))
        "POST purchase/payment_requests2" -> paymentRequest(request, account)
        "POST purchase/android" -> validateReceipt(request, account)
        "GET purchase/android/status" -> {
            val token = request.query["purchase_token"].orEmpty()
            if (playTokens[token] != request.query["product_id"]) throw HttpError(404, "unknown purchase")
            mapOf("status" to "receipt_received")
        }
        "POST call_info_request" -> callInfo(request, account)
        "PUT call_quality_rating2" -> {
            val rating = body(request)
            val callId = rating.get("call_id")?.asString ?: throw HttpError(400, "call_id missing")
            if (rating.get("rating")?.asInt !in 1..5) throw HttpError(400, "rating must be 1 to 5")
            ratings[callId] = rating
            emptyMap<String, Any>()
        }
        "GET call_rates_for_number" -> rateForNumber(request.query["to_msisdn"].orEmpty(), account.currency)
        "POST retailrates" -> retailRates(request, account)
        else -> throw HttpError(404, "no route ${request.method} ${request.path}")
    }

private fun BackendReplacement.information(account: Account): Map<String, Any?> {
    val ownCalls = calls.values.filter { it.username == account.username }
    return mapOf(
        "company_caller" to account.companyCaller,
        "country" to account.country,
        "did_payment" to account.didPayment,
        "msisdn" to account.msisdn,
        "user_id" to account.userId,
        "currency" to account.currency,
        "call_rates_version" to rates.version.toString(),
        "voucher_partners" to voucherPartners[account.country].orEmpty(),
        "enabled_features" to account.features,
        "smart_top_up" to mapOf("enabled" to account.autopayEnabled),
        "smart_top_up_version" to smartTopUpVersion(account.currency),
        "invite_reward" to Math.round(rates.convert(account.inviteRewardEur, account.currency) * 100).toInt(),
        "invite_multiplication_factor" to 1,
        "available_free_seconds" to if (freeSecondsActive(account)) account.freeSeconds else 0,
        "made_first_call" to ownCalls.isNotEmpty(),
        "promotions" to freeSecondsActive(account),
        "marketplace_enabled" to account.marketplaceEnabled,
        "smart_call" to account.smartCall,
        "has_pstn_session" to (openSession(account.username) != null),
        // The country the account calls most, once it has called.
        "user_attributes" to mapOf("answer_called_country" to
            ownCalls.groupingBy { it.country }.eachCount().maxByOrNull { it.value }?.key),
    )
}

private fun smartTopUpVersion(currency: String) = "$currency-1"

private fun BackendReplacement.smartTopUp(currency: String) = mapOf(
    "version" to smartTopUpVersion(currency),
    // Topped up when the balance falls under 2 EUR worth, in cents of the currency.
    "top_up_threshold" to Math.round(rates.convert(2.0, currency) * 100),
    "supported_payment_types" to listOf(
        mapOf("icon" to "card", "smart_top_up_enabled" to true),
        mapOf("icon" to "paypal", "smart_top_up_enabled" to false),
    ),
)

private fun BackendReplacement.promotions(account: Account): List<Any> {
    if (!freeSecondsActive(account)) return emptyList()
    val daysGone = ((System.currentTimeMillis() - account.freeFromMillis) / BackendReplacement.DAY_MILLIS).toInt()
    return listOf(mapOf("free_minutes" to mapOf(
        "localized_title" to "${account.freeSecondsTotal / 60} free minutes",
        "seconds_left" to account.freeSeconds,
        "seconds_total" to account.freeSecondsTotal,
        "days_total" to account.freeDays,
        "day_left" to account.freeDays - daysGone,
    )))
}

private fun intercomHash(account: Account, os: String): String {
    val mac = Mac.getInstance("HmacSHA256")
    mac.init(SecretKeySpec("intercom-identity-$os".toByteArray(), "HmacSHA256"))
    return mac.doFinal(account.userId.toByteArray()).joinToString("") { "%02x".format(it) }
}

private fun BackendReplacement.newsArticles(request: Request, account: Account): Map<String, Any> {
    val language = account.preferredLanguage ?: request.headers["device_language"] ?: "en"
    val all = news.filter { it.language == language }.sortedByDescending { it.publishedMillis }
    val perPage = request.query["per_page"]?.toIntOrNull() ?: 10
    val page = request.query["page"]?.toIntOrNull() ?: 1
    return mapOf(
        "articles" to all.drop((page - 1) * perPage).take(perPage).map {
            mapOf(
                "id" to it.id,
                "title" to it.title,
                "url" to "$baseUrl/news/${it.id}",
                "publication_date" to Instant.ofEpochMilli(it.publishedMillis).atOffset(ZoneOffset.UTC).toLocalDate().toString(),
            )
        },
        "meta" to mapOf(
            "current_page" to page,
            "per_page" to perPage,
            "total_pages" to (all.size + perPage - 1) / perPage,
            "total_count" to all.size.toString(),
        ),
    )
}

private fun BackendReplacement.balance(account: Account): Map<String, Any> {
    val landline = rates.countries[account.country]?.landline?.minOfOrNull { it.rateEur } ?: 0.0
    val perMinute = rates.convert(landline, account.currency)
    val seconds = if (perMinute > 0) (account.balance / perMinute * 60).toLong() else 0L
    val state = when {
        account.balance <= 0 -> "zero"
        account.balance < rates.convert(1.0, account.currency) -> "low"
        else -> "ok"
    }
    return mapOf(
        "amount" to account.balance,
        "currency" to account.currency,
        "formatted" to RateTable.format(account.balance, account.currency),
        "seconds" to seconds.toString(),
        "state" to state,
    )
}

/** The packs of a currency: 5, 10 and 20 EUR worth, each payable online or through Play. */
private fun BackendReplacement.packAmounts(currency: String) =
    PACKS_EUR.map { Math.round(rates.convert(it.toDouble(), currency)).toInt() }

private fun BackendReplacement.packs(currency: String, bonusPercent: Int?) =
    packAmounts(currency).mapIndexed { index, amount ->
        val bonus = bonusPercent?.let {
            val extra = amount * it / 100.0
            mapOf(
                "amount_extra" to Math.round(extra * 100),
                "amount_extra_formatted" to RateTable.format(extra, currency),
                "percentage_extra" to it,
            )
        }
        fun product(location: String, reference: String, recurring: Boolean) = mapOf(
            "pay_location" to location,
            "purchase_pack_id" to index + 1,
            "reference" to reference,
            "allow_recurring" to recurring,
            "amount" to amount,
            "amount_formatted" to RateTable.format(amount.toDouble(), currency),
            "currency" to currency,
            "bonus" to bonus,
            "position" to index + 1,
        )
        mapOf(
            "amount" to amount,
            "amount_formatted" to RateTable.format(amount.toDouble(), currency),
            "currency" to currency,
            "highlight" to (index == 1),
            "products" to listOf(
                product("online", "online_${amount}_${currency.lowercase()}", true),
                product("android", "credits_${amount}_${currency.lowercase()}", false),
            ),
            "bonus" to bonus,
        )
    }

private fun BackendReplacement.paymentRequest(request: Request, account: Account): Map<String, Any> {
    val body = body(request)
    val packId = body.get("purchase_pack_id")?.asInt ?: throw HttpError(400, "purchase_pack_id missing")
    val amount = packAmounts(account.currency).getOrNull(packId - 1) ?: throw HttpError(404, "unknown pack $packId")
    val percent = promoCodes[body.get("promocode")?.asString.orEmpty()] ?: 0
    val order = Order(nextId("order"), account.username, amount.toDouble(), amount * percent / 100.0,
        account.currency, body.get("recurring")?.asBoolean ?: false)
    orders[order.orderId] = order
    return mapOf("adyen_redirect_url" to "$baseUrl/payments/${order.orderId}", "order_id" to order.orderId)
}

/** Play receipt: the product id names a pack ("credits_<amount>_<currency>"); each token credits once. */
private fun BackendReplacement.validateReceipt(request: Request, account: Account): Map<String, Any> {
    val body = body(request)
    val token = body.get("token")?.asString.orEmpty().ifBlank { throw HttpError(400, "token missing") }
    val productId = body.get("product_id")?.asString.orEmpty()
    val parts = productId.split('_')
    val currency = parts.getOrNull(2)?.uppercase().orEmpty()
    val amount = parts.getOrNull(1)?.toIntOrNull()
    if (parts.size != 3 || parts[0] != "credits" || currency !in rates.exchangeRates || amount !in packAmounts(currency)) {
        throw HttpError(400, "unknown product $productId")
    }
    if (token in playTokens) throw HttpError(409, "purchase token already used")
    playTokens[token] = productId
    credit(account, amount!!.toDouble(), currency)
    account.didPayment = true
    return mapOf(
        // What stays after the store's 30 % share, in EUR cents.
        "net_turnover_eur" to Math.round(rates.toEur(amount.toDouble(), currency) * 70).toInt(),
        "amount" to amount.toDouble(),
        "currency" to currency,
        "order_id" to nextId("play"),
    )
}

private fun BackendReplacement.callInfo(request: Request, account: Account): List<Map<String, Any?>> {
    val body = body(request)
    fun own(id: String) = calls[id]?.takeIf { it.username == account.username }
    body.get("call_ids")?.let { ids ->
        return ids.asJsonArray.map { it.asString }.map { id ->
            val call = own(id)
            mapOf(
                "call_id" to id,
                "found" to (call != null),
                "start_time" to call?.let { Instant.ofEpochMilli(it.startMillis).toString() },
                "duration" to call?.duration,
                "costs_formatted" to call?.let { RateTable.format(it.totalCosts, it.currency) },
                "total_costs" to call?.totalCosts,
                "currency" to call?.currency,
            )
        }
    }
    val id = body.get("call_id")?.asString ?: throw HttpError(400, "call_id or call_ids missing")
    val call = own(id) ?: return listOf(mapOf("call_id" to id, "found" to false))
    return listOf(mapOf(
        "call_id" to id,
        "country" to call.country,
        "costs_formatted" to RateTable.format(call.totalCosts, call.currency),
        "rate_formatted" to RateTable.format(call.ratePerMinute, call.currency) + "/min",
        "duration" to call.duration,
        "found" to true,
        "mobile" to call.isMobile,
        "costs_per_minute" to call.ratePerMinute,
        "total_costs" to call.totalCosts,
        "free_seconds" to call.freeSeconds,
        "startfee" to call.startFee,
        "currency" to call.currency,
    ))
}

/** The rates of the number's country; the network the number matches gives its own kind's rate. */
private fun BackendReplacement.rateForNumber(number: String, currency: String): Map<String, Any> {
    val match = rates.rateOf(number) ?: throw HttpError(404, "no rate for $number")
    val country = match.country
    fun rate(networks: List<Network>, mobile: Boolean) =
        rates.convert(if (match.isMobile == mobile) match.network.rateEur else networks.minOf { it.rateEur }, currency)
    return mapOf(
        "start_amount" to rates.convert(country.startFeeEur, currency),
        "mobile_amount" to rate(country.mobile, true),
        "landline_amount" to rate(country.landline, false),
        "currency" to currency,
    )
}

internal fun BackendReplacement.ratesByCurrency(currency: String): Map<String, Any> {
    if (currency !in rates.exchangeRates) throw HttpError(400, "unknown currency $currency")
    return mapOf(
        "version" to rates.version.toString(),
        "currency" to currency,
        "rates" to rates.countries.mapValues { (_, c) ->
            mapOf(
                "mobile_amount" to rates.convert(c.mobile.minOf { it.rateEur }, currency),
                "landline_amount" to rates.convert(c.landline.minOf { it.rateEur }, currency),
                "start_fee" to rates.convert(c.startFeeEur, currency),
            )
        },
    )
}

internal fun BackendReplacement.ratesCountries() =
    mapOf("countries" to rates.countries.values.filter { it.isMultizonal }.map { it.country })

/**
 * Per requested country its networks in the account's currency; a country whose version the app
 * already holds gets its version and empty lists, an unknown one is left out (404 when none is known).
 */
private fun BackendReplacement.retailRates(request: Request, account: Account): Map<String, Any> {
    val body = body(request)
    val currency = body.get("currency")?.takeIf { !it.isJsonNull }?.asString ?: account.currency
    val wanted = body.getAsJsonArray("countries") ?: throw HttpError(400, "countries missing")
    val answer = linkedMapOf<String, Any>()
    for (element in wanted) {
        val entry = element.asJsonObject
        val country = rates.countries[entry.get("country").asString] ?: continue
        val held = entry.get("version")?.takeIf { !it.isJsonNull }?.asLong
        fun networks(list: List<Network>) = if (held == country.version) emptyList() else list.map {
            mapOf(
                "network" to it.name,
                "rate" to rates.convert(it.rateEur, currency),
                "prefixes" to it.prefixes,
                "is_flat_rate" to country.isFlatRate,
            )
        }
        answer[country.country] = mapOf(
            "version" to country.version,
            "landline" to networks(country.landline),
            "mobile" to networks(country.mobile),
            "premium" to emptyList<Any>(),
        )
    }
    if (answer.isEmpty()) throw HttpError(404, "no rates for the requested countries")
    return answer
}
