/*
 * Converts call-rate data between network DTOs, cached rows and domain models. map turns a
 * country-keyed DTO map into one CallRateCountryModel per entry, filling missing versions and rate
 * lists with defaults, while RateCache.toModel rebuilds an entry from a cache row whose prefixes
 * are stored as one comma-separated string. toRequestDto copies country and version pairs into a
 * CallRatesRequestDto.
 */
package com.norvoza.shared.data.model.mapper

import com.norvoza.shared.data.model.CallRatesDetailedDto
import com.norvoza.shared.data.model.CallRatesRequestDto
import com.norvoza.shared.data.model.CountryVersionDto
import com.norvoza.shared.data.model.RateEntryDto
import com.norvoza.shared.database.RateCache
import com.norvoza.shared.domain.multizonal.model.CallRateCountryModel
import com.norvoza.shared.domain.multizonal.model.CallRatesRequestModel
import com.norvoza.shared.domain.multizonal.model.RateEntryModel

object CallRatesDataMapper {
    /**
     * Each map key becomes the country code, a null version becomes 0L, and null landline, mobile
     * or premium lists become empty lists.
     */
    fun map(dto: Map<String, CallRatesDetailedDto>): List<CallRateCountryModel> =
        dto.map { (ccode, rates) ->
            CallRateCountryModel(
                country = ccode,
                version = rates.version ?: 0L,
                landline = rates.landline.orEmpty().map { e -> e.toModel(e.isFlatRate) },
                mobile = rates.mobile.orEmpty().map { e -> e.toModel(e.isFlatRate) },
                premium = rates.premium.orEmpty().map { e -> e.toModel(e.isFlatRate) },
            )
        }

    /**
     * A network such as "prefixes_1" becomes null, while any other name is kept.
     */
    fun RateCache.toModel(isFlatRate: Boolean?): RateEntryModel {
        // Networks named with the prefixes marker are placeholders, not real network names
        val network = network?.takeIf { !it.startsWith(PREFIXES_MARKER) }
        // For example "44,447,x" yields [44, 447]; any piece that is not a number is dropped, so
        // an empty string yields an empty list.
        val prefixes =
            prefixes
                .split(",")
                .mapNotNull { it.toLongOrNull() }
        // A null isFlatRate becomes false here, whereas the DTO path keeps null.
        return RateEntryModel(network = network, rate = rate, prefixes = prefixes, isFlatRate = isFlatRate ?: false)
    }

    fun toRequestDto(model: CallRatesRequestModel): CallRatesRequestDto =
        CallRatesRequestDto(
            countries =
                model.countries.map { country ->
                    CountryVersionDto(country = country.country, version = country.version)
                },
        )

    /**
     * Unlike the cache path, an unparsable prefix becomes 0L instead of being dropped, so the list
     * keeps the DTO's length.
     */
    private fun RateEntryDto.toModel(isFlatRate: Boolean?): RateEntryModel =
        RateEntryModel(
            network = network.orEmpty(),
            rate = rate ?: 0.0,
            prefixes = prefixes.orEmpty().map { it.toLongOrNull() ?: 0L },
            isFlatRate = isFlatRate,
        )

    private const val PREFIXES_MARKER = "prefixes_"
}
