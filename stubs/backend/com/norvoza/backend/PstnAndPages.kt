// Stand-in for the <Brand> backend host: the /v1/pstn_sessions endpoints of the replacement server
// (local-number call sessions through the gateway stand-in) and the plain web pages it serves at
// every other path the app opens in its WebViews (no JavaScript runs there under Robolectric), with
// the voucher redemption those pages post.
package com.norvoza.backend

import java.time.Instant

internal fun BackendReplacement.pstnRoutes(
    request: Request,
    path: String,
    account: Account,
    gateway: Pair<String, Int>?,
): Any = when ("${request.method} $path") {
    "POST pstn_sessions" -> createSession(request, account, gateway!!)
    "GET pstn_sessions/current" -> {
        // The latest session, ended or not: the app starts a new one only when it has ended.
        val session = pstnSessions.values.lastOrNull { it.username == account.username }
            ?: throw HttpError(404, "no current session")
        val expired = session.status == "pending" && System.currentTimeMillis() >= session.expiresMillis
        mapOf(
            "call_id" to session.callId,
            "destination" to session.destination,
            "inbound_msisdn" to session.inboundMsisdn,
            "signaling_gateway_host" to session.signalingGatewayHost,
            "expires_at" to Instant.ofEpochMilli(session.expiresMillis).toString(),
            "status" to if (expired) "expired" else session.status,
        )
    }
    "GET pstn_sessions/inbound_numbers" -> {
        val numbers = rates.countries[account.country]?.inboundNumbers.orEmpty()
        if (numbers.isEmpty()) throw HttpError(404, "no inbound numbers in ${account.country}")
        mapOf("inbound_msisdns" to numbers)
    }
    "DELETE pstn_sessions" -> {
        val callId = body(request).get("call_id")?.asString ?: throw HttpError(400, "call_id missing")
        val session = pstnSessions[callId]?.takeIf { it.username == account.username && it == openSession(account.username) }
            ?: throw HttpError(404, "no session $callId")
        // An active call holds a reservation on the balance until it ends.
        if (session.status == "active") throw HttpError(400, "session has an active reservation")
        session.status = "cancelled"
        Unit
    }
    else -> throw HttpError(404, "no route ${request.method} ${request.path}")
}

/**
 * The caller dials a local inbound number; the gateway bridges it to the destination. The session
 * needs the destination priced, a free inbound number of the account's country, no open session,
 * roaming consent while roaming, and a balance for the start fee and a first minute.
 */
private fun BackendReplacement.createSession(request: Request, account: Account, gateway: Pair<String, Int>): Map<String, Any> {
    val body = body(request)
    val destination = body.get("destination")?.asString.orEmpty()
    if (destination.isBlank()) throw HttpError(400, "destination missing")
    if (openSession(account.username) != null) throw HttpError(409, "a call is already in progress")
    if (account.roaming && body.get("roaming_consent")?.asBoolean != true) throw HttpError(412, "roaming")
    val rate = rates.rateOf(destination) ?: throw HttpError(404, "no retail rate for $destination")
    val busy = pstnSessions.values.filter { openSession(it.username) == it }.map { it.inboundMsisdn }.toSet()
    val inbound = rates.countries[account.country]?.inboundNumbers?.firstOrNull { it !in busy }
        ?: throw HttpError(404, "no inbound number free in ${account.country}")
    val firstMinute = rates.convert(rate.country.startFeeEur + rate.network.rateEur, account.currency)
    if (account.balance < firstMinute) throw HttpError(402, "insufficient balance")
    val session = PstnSession(nextId("pstn"), account.username, destination, inbound,
        "${gateway.first}:${gateway.second}", System.currentTimeMillis())
    pstnSessions[session.callId] = session
    return mapOf(
        "inbound_msisdn" to session.inboundMsisdn,
        "call_id" to session.callId,
        "signaling_gateway_host" to session.signalingGatewayHost,
    )
}

internal fun BackendReplacement.pages(request: Request): Triple<Int, String, String> {
    val segments = request.path.split('/').filter { it.isNotEmpty() }
    if (request.method == "POST" && segments.lastOrNull() == "vouchers") return redeemVoucher(request)
    if (request.method != "GET") throw HttpError(405, "pages only answer GET")
    val title = when (segments.firstOrNull()) {
        "payments" -> orders[segments.getOrNull(1)]?.let {
            "Payment ${it.orderId}: ${RateTable.format(it.amount, it.currency)}" + if (it.paid) " (paid)" else ""
        }
        "news" -> news.firstOrNull { it.id == segments.getOrNull(1) }?.title
        else -> segments.joinToString(" / ").ifEmpty { "home" }
    } ?: throw HttpError(404, "no page ${request.path}")
    val html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>${escape(title)}</title></head>" +
        "<body><h1>${escape(title)}</h1>" +
        (if (segments.lastOrNull() == "vouchers") "<form method=\"post\"><input name=\"code\"><button>Redeem</button></form>" else "") +
        "</body></html>"
    return Triple(200, "text/html; charset=utf-8", html)
}

/** The page's redemption: credits the voucher once and answers what the page hands the app. */
private fun BackendReplacement.redeemVoucher(request: Request): Triple<Int, String, String> {
    val account = request.username?.let { accounts[it] } ?: throw HttpError(401, "invalid credentials")
    val code = if (request.body.trimStart().startsWith("{")) body(request).get("code")?.asString.orEmpty()
    else request.body.split('&').firstOrNull { it.startsWith("code=") }
        ?.let { java.net.URLDecoder.decode(it.removePrefix("code="), "UTF-8") }.orEmpty()
    val voucher = vouchers[code.trim()]
    val status = when {
        voucher == null -> 404
        voucher.redeemedBy != null -> 409
        else -> 200
    }
    if (status == 200) {
        voucher!!.redeemedBy = account.username
        credit(account, voucher.amount, voucher.currency)
        account.vouchersRedeemed++
    }
    val result = mapOf(
        "is_success" to (status == 200),
        "is_first" to (status == 200 && account.vouchersRedeemed == 1),
        "value" to voucher?.amount?.takeIf { status == 200 },
        "currency" to voucher?.currency?.takeIf { status == 200 },
        "provider" to voucher?.provider,
        "code" to code,
    )
    return Triple(status, BackendReplacement.JSON, gson.toJson(result))
}

private fun escape(text: String) = text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
