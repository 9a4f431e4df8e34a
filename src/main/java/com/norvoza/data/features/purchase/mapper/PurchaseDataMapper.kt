/*
 * Translates purchase data between layers: API response DTOs become domain models, and domain
 * requests and history records become request DTOs or a database entity. Every mapper is a
 * function-typed property, so callers can pass it straight to map or let. Pack mapping nests: a
 * pack list maps each pack, each pack maps its products and bonus, and each product maps its own
 * bonus through the same bonus mapper. Some absent strings become empty strings, a missing promo
 * validity becomes false, and absent nested lists or bonuses stay null.
 */
package com.norvoza.data.features.purchase.mapper

import com.norvoza.data.features.purchase.model.BalanceDto
import com.norvoza.data.features.purchase.model.BonusDto
import com.norvoza.data.features.purchase.model.InAppPurchaseStatusDto
import com.norvoza.data.features.purchase.model.PaymentUrlDto
import com.norvoza.data.features.purchase.model.ProductMultiLocationDto
import com.norvoza.data.features.purchase.model.PromoCodeDto
import com.norvoza.data.features.purchase.model.PurchasePackMultiLocationDto
import com.norvoza.data.features.purchase.model.PurchasePackUrlRequestDto
import com.norvoza.data.features.purchase.model.UpdateInAppPurchaseReceiptRequestDto
import com.norvoza.data.features.purchase.model.ValidateReceiptDto
import com.norvoza.data.local.db.model.InAppPurchaseHistoryEntity
import com.norvoza.domain.features.purchase.model.BalanceModel
import com.norvoza.domain.features.purchase.model.BonusModel
import com.norvoza.domain.features.purchase.model.InAppPurchaseHistoryModel
import com.norvoza.domain.features.purchase.model.InAppPurchaseStatusModel
import com.norvoza.domain.features.purchase.model.PaymentUrlModel
import com.norvoza.domain.features.purchase.model.ProductMultiLocationModel
import com.norvoza.domain.features.purchase.model.PromoCodeModel
import com.norvoza.domain.features.purchase.model.PurchasePackMultiLocationModel
import com.norvoza.domain.features.purchase.model.PurchasePackUrlRequest
import com.norvoza.domain.features.purchase.model.UpdateInAppPurchaseReceiptRequest
import com.norvoza.domain.features.purchase.model.ValidateReceiptModel

/**
 * Holds only stateless lambdas. A lambda that names a property declared further down reads it only
 * when invoked, after the object is fully initialised, so declaration order here does not matter
 * as long as such references stay inside lambda bodies.
 */
object PurchaseDataMapper {
    /**
     * A null formatted or seconds becomes an empty string, so a response without formatted yields
     * formatted = ""; amount, currency and state pass through unchanged.
     */
    val balanceDtoToDomainModel = { dto: BalanceDto ->
        BalanceModel(
            amount = dto.amount,
            currency = dto.currency,
            formatted = dto.formatted ?: "",
            seconds = dto.seconds ?: "",
            state = dto.state,
        )
    }

    /**
     * An empty input list yields an empty list, and element order is kept.
     */
    val purchasePackListToDomainModelList =
        { purchasePackListDto: List<PurchasePackMultiLocationDto> ->
            purchasePackListDto.map(purchasePackMultiLocationDtoToDomainModel)
        }

    /**
     * Null products or bonus stay null rather than becoming empty, so the model still tells a
     * missing list apart from an empty one.
     */
    val purchasePackMultiLocationDtoToDomainModel =
        { dto: PurchasePackMultiLocationDto ->
            PurchasePackMultiLocationModel(
                amount = dto.amount,
                amountFormatted = dto.amountFormatted,
                currency = dto.currency,
                isHighlighted = dto.isHighlighted,
                products = dto.products?.map(productMultiLocationDtoToDomainModel),
                bonus = dto.bonus?.let(bonusDtoToDomainModel)
            )
        }

    /**
     * Copies every field as it is; only the nested bonus is converted, and only when it is
     * present.
     */
    val productMultiLocationDtoToDomainModel =
        { dto: ProductMultiLocationDto ->
            ProductMultiLocationModel(
                payLocation = dto.payLocation,
                purchasePackId = dto.purchasePackId,
                reference = dto.reference,
                allowRecurring = dto.allowRecurring,
                amount = dto.amount,
                amountReal = dto.amountReal,
                amountFormatted = dto.amountFormatted,
                amountRealFormatted = dto.amountRealFormatted,
                amountFee = dto.amountFee,
                amountFeeFormatted = dto.amountFeeFormatted,
                currency = dto.currency,
                bonus = dto.bonus?.let(bonusDtoToDomainModel),
                topUpAmount = dto.topUpAmount,
                position = dto.position
            )
        }

    /**
     * Shared by pack and product mapping; all four fields are nullable and are copied without
     * defaults.
     */
    val bonusDtoToDomainModel =
        { dto: BonusDto ->
            BonusModel(
                amountExtra = dto.amountExtra,
                amountExtraFormatted = dto.amountExtraFormatted,
                percentageExtra = dto.percentageExtra,
                minutesExtra = dto.minutesExtra
            )
        }

    /**
     * Only an explicit true counts as valid, so null and false both give isValid = false.
     */
    val promoCodeDtoToDomainModel = { dto: PromoCodeDto ->
        PromoCodeModel(
            isValid = dto.isValid == true
        )
    }

    /**
     * A missing url or orderId becomes an empty string, so callers test for emptiness instead of
     * null.
     */
    val paymentUrlDtoToDomainModel = { dto: PaymentUrlDto ->
        PaymentUrlModel(
            url = dto.url.orEmpty(),
            orderId = dto.orderId.orEmpty()
        )
    }

    val validateReceiptDtoToDomainModel = { dto: ValidateReceiptDto ->
        ValidateReceiptModel(
            netTurnOverEur = dto.netTurnOverEur,
            amount = dto.amount,
            currency = dto.currency,
            orderId = dto.orderId
        )
    }

    val inAppPurchaseStatusDtoToDomainModel = { dto: InAppPurchaseStatusDto ->
        InAppPurchaseStatusModel(
            status = dto.status
        )
    }

    val purchasePackUrlRequestToDto: (PurchasePackUrlRequest) -> PurchasePackUrlRequestDto =
        {
            PurchasePackUrlRequestDto(
                payLocation = it.payLocation,
                purchasePackId = it.purchasePackId,
                recurring = it.recurring,
                promoCode = it.promoCode
            )
        }

    val updateInAppPurchaseReceiptRequestToDto: (UpdateInAppPurchaseReceiptRequest) -> UpdateInAppPurchaseReceiptRequestDto =
        {
            UpdateInAppPurchaseReceiptRequestDto(
                purchaseToken = it.purchaseToken,
                purchaseId = it.purchaseId,
            )
        }

    /**
     * The entity's et_ prefixed fields take the model's etAmount, etCurrency and etPromoCode;
     * every other field maps to the one with the same name.
     */
    val InAppPurchaseHistoryModelToEntity: (InAppPurchaseHistoryModel) -> InAppPurchaseHistoryEntity =
        {
            InAppPurchaseHistoryEntity(
                purchaseToken = it.purchaseToken,
                productId = it.productId,
                username = it.username,
                status = it.status,
                dateTime = it.dateTime,
                et_amount = it.etAmount,
                et_currency = it.etCurrency,
                et_promoCode = it.etPromoCode
            )
        }
}
