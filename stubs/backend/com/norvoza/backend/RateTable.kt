// Stand-in for the <Brand> backend host: the small retail rate table the replacement server ships
// (per country, landline and mobile networks with their number prefixes, in EUR a minute), the
// exchange rates it prices other currencies with, and the inbound numbers PSTN sessions hand out.
package com.norvoza.backend

import java.util.Locale
import kotlin.math.ceil
import kotlin.math.roundToLong

class Network(val name: String, val rateEur: Double, val prefixes: List<String>)

class CountryRates(
    val country: String,
    val dialCode: String,
    var landline: List<Network>,
    var mobile: List<Network>,
    val startFeeEur: Double = 0.0,
    val inboundNumbers: List<String> = emptyList(),
    var version: Long = 1,
) {
    /** One rate for every number of the country: no network sets it apart. */
    val isFlatRate: Boolean get() = (landline + mobile).map { it.rateEur }.distinct().size == 1
    /** Several networks of one kind, each with its own rate and prefixes. */
    val isMultizonal: Boolean get() = landline.size > 1 || mobile.size > 1
}

/** The price of a number: its country and the network whose prefix matches it longest. */
class NumberRate(val country: CountryRates, val network: Network, val isMobile: Boolean)

class RateTable {
    val countries = linkedMapOf(
        "NL" to CountryRates("NL", "31", listOf(Network("Landline", 0.02, listOf("31"))),
            listOf(Network("Mobile", 0.06, listOf("316"))), inboundNumbers = listOf("+31970102000", "+31970102001")),
        "DE" to CountryRates("DE", "49", listOf(Network("Landline", 0.02, listOf("49"))),
            listOf(Network("Mobile", 0.07, listOf("4915", "4916", "4917"))), inboundNumbers = listOf("+4932211000")),
        "GB" to CountryRates("GB", "44", listOf(Network("Landline", 0.02, listOf("44"))),
            listOf(Network("Mobile", 0.05, listOf("447"))), inboundNumbers = listOf("+443300100000")),
        "US" to CountryRates("US", "1", listOf(Network("Landline", 0.01, listOf("1"))),
            listOf(Network("Mobile", 0.01, emptyList())), inboundNumbers = listOf("+18005550100")),
        "IN" to CountryRates("IN", "91", listOf(Network("Landline", 0.03, listOf("91"))),
            listOf(Network("Mobile", 0.02, listOf("916", "917", "918", "919")))),
        "NG" to CountryRates("NG", "234", listOf(Network("Landline", 0.12, listOf("234"))),
            listOf(
                Network("MTN", 0.10, listOf("234803", "234806", "234703")),
                Network("Airtel", 0.11, listOf("234802", "234808")),
                Network("Glo", 0.13, listOf("234805", "234807")),
            ), startFeeEur = 0.01),
        "GH" to CountryRates("GH", "233", listOf(Network("Landline", 0.15, listOf("233"))),
            listOf(
                Network("MTN", 0.14, listOf("23324", "23354", "23355")),
                Network("Telecel", 0.17, listOf("23320", "23350")),
            ), startFeeEur = 0.01),
    )

    /** Units of each currency one EUR buys. */
    val exchangeRates = linkedMapOf(
        "EUR" to 1.0, "USD" to 1.08, "GBP" to 0.85, "INR" to 90.0, "NGN" to 1650.0, "GHS" to 16.0,
    )

    /** Raised on every change of the table; accounts report it as call_rates_version. */
    var version = 1L
        private set

    fun setRate(country: String, landline: Double, mobile: Double) {
        val rates = countries.getValue(country)
        rates.landline = rates.landline.map { Network(it.name, landline, it.prefixes) }
        rates.mobile = rates.mobile.map { Network(it.name, mobile, it.prefixes) }
        rates.version++
        version++
    }

    fun convert(eur: Double, currency: String): Double =
        round(eur * (exchangeRates[currency] ?: throw HttpError(400, "unknown currency $currency")), 4)

    fun toEur(amount: Double, currency: String): Double = amount / (exchangeRates[currency] ?: 1.0)

    /** Longest matching prefix wins; among equally long ones the cheapest. */
    fun rateOf(number: String): NumberRate? {
        val digits = digitsOf(number)
        return countries.values.flatMap { c ->
            c.landline.map { NumberRate(c, it, false) } + c.mobile.map { NumberRate(c, it, true) }
        }.mapNotNull { r -> r.network.prefixes.filter { digits.startsWith(it) }.maxOfOrNull { it.length }?.let { it to r } }
            .sortedWith(compareByDescending<Pair<Int, NumberRate>> { it.first }.thenBy { it.second.network.rateEur })
            .firstOrNull()?.second
    }

    companion object {
        fun digitsOf(number: String): String = number.filter { it.isDigit() }.removePrefix("00")

        fun round(value: Double, decimals: Int): Double {
            var factor = 1.0
            repeat(decimals) { factor *= 10 }
            return (value * factor).roundToLong() / factor
        }

        fun symbol(currency: String) = when (currency) {
            "EUR" -> "€"
            "USD" -> "$"
            "GBP" -> "£"
            else -> "$currency "
        }

        fun format(amount: Double, currency: String) = symbol(currency) + String.format(Locale.US, "%.2f", amount)

        /** Whole minutes started, as calls are billed. */
        fun minutes(seconds: Int): Int = ceil(seconds / 60.0).toInt()
    }
}
