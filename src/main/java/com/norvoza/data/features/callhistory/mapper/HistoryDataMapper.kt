package com.norvoza.data.features.callhistory.mapper

import com.norvoza.core.extensions.getFormattedCost
import com.norvoza.core.extensions.toDate
import com.norvoza.data.local.db.model.HistoryEntity
import com.norvoza.domain.features.callhistory.model.HistoryModel
import com.norvoza.domain.features.contacts.model.ContactModel

object HistoryDataMapper {

    /**
     * The currency separator is a second argument because it is not stored on the entity. Cost and
     * rate are both formatted from the same cost and currency, and the rate also uses duration.
     */
    val historyEntityToDomainModel: (HistoryEntity, String) -> HistoryModel = { entity, currencySeparator ->
        HistoryModel(
            id = entity.id,
            name = entity.contactName,
            msisdn = entity.msisdn,
            callId = entity.callId,
            dateTime = entity.dateTime,
            number = entity.number,
            duration = entity.duration,
            costFormatted = getFormattedCost(
                currencySeparator = currencySeparator,
                cost = entity.cost,
                currency = entity.costCurrency
            ),
            rateFormatted = HistoryModel.getRateFormatted(
                currencySeparator = currencySeparator,
                cost = entity.cost,
                currency = entity.costCurrency,
                duration = entity.duration
            ),
            cost = entity.cost,
            error = entity.error,
            hasBackendInfo = entity.hasBackendInfo
        )
    }

    /**
     * Int.MAX_VALUE as id, empty call fields and zero duration give a placeholder entry with no
     * call behind it. dateTime is null when the contact has no date.
     */
    val contactModelToHistoryModel: (ContactModel) -> HistoryModel = { contactModel ->
        HistoryModel(
            id = Int.MAX_VALUE,
            name = contactModel.name,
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
