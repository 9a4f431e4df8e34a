/*
 * Builds HistoryModel objects for the call history screen from two inputs: stored history rows and
 * contacts. Both mappers are function values on a stateless object, so they can be passed directly
 * to collection map calls. The entity mapper does not set isLastCall, so that field keeps the
 * HistoryModel default.
 */
package com.norvoza.data.features.callhistory.mapper

import com.norvoza.core.extensions.getFormattedCost
import com.norvoza.core.extensions.toDate
import com.norvoza.data.local.db.model.HistoryEntity
import com.norvoza.domain.features.callhistory.model.HistoryModel
import com.norvoza.domain.features.contacts.model.ContactModel

object HistoryDataMapper {

    /**
     * The user's country is a second argument because it is not stored on the entity. Cost and
     * rate are both formatted from the same cost and currency, and the rate also uses duration.
     */
    val historyEntityToDomainModel: (HistoryEntity, String?) -> HistoryModel = { entity, userCountry ->
        HistoryModel(
            _id = entity.id,
            display = entity.contactName,
            msisdn = entity.msisdn,
            callId = entity.callId,
            dateTime = entity.dateTime,
            number = entity.number,
            duration = entity.duration,
            costFormatted = getFormattedCost(
                country = userCountry,
                cost = entity.cost,
                currencyCode = entity.costCurrency
            ),
            rateFormatted = HistoryModel.getRateFormatted(
                userCountry = userCountry,
                cost = entity.cost,
                costCurrency = entity.costCurrency,
                duration = entity.duration
            ),
            cost = entity.cost,
            error = entity.error,
            hasBackendInfo = entity.hasBackendInfo
        )
    }

    /**
     * A contact has no stored history row, so the model gets the fixed id Int.MAX_VALUE, zero
     * duration, empty call id, cost, rate and error strings, and hasBackendInfo false. Only the
     * name, the numbers, the date and the last-call flag come from the contact. A null
     * dateInMilliseconds leaves dateTime null instead of calling toDate.
     */
    val contactModelToHistoryModel: (ContactModel) -> HistoryModel = { contactModel ->
        HistoryModel(
            _id = Int.MAX_VALUE,
            display = contactModel.name,
            msisdn = contactModel.firstNumber,
            callId = "",
            dateTime = contactModel.dateInMilliseconds?.toDate(),
            number = contactModel.primaryPhoneNumber,
            duration = 0,
            costFormatted = "",
            rateFormatted = "",
            cost = "",
            error = "",
            hasBackendInfo = false,
            isLastCall = contactModel.isLastCall
        )
    }
}
