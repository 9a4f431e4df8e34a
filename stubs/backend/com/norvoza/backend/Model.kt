// Stand-in for the <Brand> backend host: the in-memory records the replacement server keeps
// (accounts, calls, PSTN sessions, orders, vouchers, news). Tests seed and read them through
// BackendReplacement.
package com.norvoza.backend

class Account(
    val username: String,
    var password: String,
    var country: String,
    var currency: String,
    var balance: Double,
    var msisdn: String,
    val userId: String,
) {
    var preferredLanguage: String? = null
    var anonymousCalling = false
    var autopayEnabled = false
    /** A card kept from a recurring online payment: smart top-up can only be enabled with one. */
    var storedCard = false
    var didPayment = false
    /** Where the network sees the device: PSTN sessions then need roaming consent (412 without). */
    var roaming = false
    var companyCaller = false
    var marketplaceEnabled = true
    var smartCall = true
    var inviteRewardEur = 1.0
    val features = linkedMapOf(
        "add_affiliate_code" to true, "claim_voucher" to true, "claim_voucher_in_buy_credits" to true,
        "share_credits" to true, "anonymous_calling" to true,
    )
    var freeSeconds = 0
    var freeSecondsTotal = 0
    var freeDays = 0
    var freeFromMillis = 0L
    var vouchersRedeemed = 0
}

class CallRecord(
    val callId: String,
    val username: String,
    val number: String,
    val country: String,
    val isMobile: Boolean,
    val startMillis: Long,
    val duration: Int,
    val ratePerMinute: Double,
    val startFee: Double,
    val freeSeconds: Int,
    val totalCosts: Double,
    val currency: String,
)

class PstnSession(
    val callId: String,
    val username: String,
    val destination: String,
    val inboundMsisdn: String,
    val signalingGatewayHost: String,
    val createdMillis: Long,
) {
    /** "pending", "active" once the gateway bridges the call, "ended" after it, "cancelled" by DELETE. */
    var status = "pending"
    val expiresMillis get() = createdMillis + SESSION_MILLIS

    companion object {
        const val SESSION_MILLIS = 10 * 60 * 1000L
    }
}

class Order(
    val orderId: String,
    val username: String,
    val amount: Double,
    val bonus: Double,
    val currency: String,
    val recurring: Boolean,
) {
    var paid = false
}

class Voucher(val code: String, val amount: Double, val currency: String, val provider: String) {
    var redeemedBy: String? = null
}

class NewsArticle(val id: String, val title: String, val language: String, val publishedMillis: Long)

/** One request as the server received it; username is the account its credentials matched. */
class Request(
    val method: String,
    val path: String,
    val query: Map<String, String>,
    val headers: Map<String, String>,
    val body: String,
    val username: String?,
)

class HttpError(val status: Int, message: String) : Exception(message)
