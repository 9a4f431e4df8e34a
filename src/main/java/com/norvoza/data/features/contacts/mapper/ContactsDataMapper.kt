/*
 * Holds function values that convert contact and favourite data between domain models and local
 * database entities, both ways for contacts and user favourites and model-to-entity only for
 * device favourites. The extension lambdas are called as model.contactModelToEntity(), while
 * favoriteEntityToModel takes the entity and a user id as two arguments; none of them keeps state.
 */
package com.norvoza.data.features.contacts.mapper

import com.norvoza.data.local.db.model.ContactEntity
import com.norvoza.data.local.db.model.DeviceFavoriteEntity
import com.norvoza.data.local.db.model.FavouriteEntity
import com.norvoza.domain.features.contacts.model.ContactModel
import com.norvoza.domain.features.contacts.model.FavoriteModel
import com.norvoza.domain.features.contacts.model.NumberWithType

object ContactsDataMapper {

    /**
     * `_id` is stored as `contactId`; the row id is left at 0, so SQLite assigns one.
     */
    val contactModelToEntity: ContactModel.() -> ContactEntity = {
        ContactEntity(
            contactId = this._id,
            contactName = this.name,
            rates = this.ratesPerMin,
            numbers = this.numbers.map { number ->
                number.phone to number.type
            }
        )
    }

    /**
     * Null numbers or null rates on the entity become empty lists, so the mapped model starts with
     * empty lists instead of null.
     */
    val contactEntityToModel: ContactEntity.() -> ContactModel = {
        ContactModel(
            _id = this.contactId,
            name = this.contactName,
            numbers = this.numbers?.map { number ->
                NumberWithType(phone = number.first, type = number.second)
            } ?: emptyList(),
        ).also {
            // ratesPerMin is assigned after construction through also because the constructor call
            // here does not take it.
            it.ratesPerMin = rates ?: emptyList()
        }
    }

    /**
     * `userId` must be set before mapping, since `!!` throws NullPointerException on null. `id`
     * and `msisdn` are placeholders.
     */
    val favoriteModelToEntity: FavoriteModel.() -> FavouriteEntity = {
        FavouriteEntity(
            id = 0,
            msisdn = "",
            number = this.number,
            numberType = this.numberType,
            contactName = this.name,
            contactId = this.contactId,
            username = this.userId!!,
        )
    }

    /**
     * The user id comes from the caller rather than from the entity's username, so the model
     * carries whatever id is passed in.
     */
    val favoriteEntityToModel: (FavouriteEntity, String) -> FavoriteModel =
        { favoriteEntity, userId ->
            FavoriteModel(
                id = favoriteEntity.id,
                contactId = favoriteEntity.contactId,
                number = favoriteEntity.number,
                name = favoriteEntity.contactName,
                numberType = favoriteEntity.numberType,
                userId = userId
            )
        }

    /**
     * Unlike favoriteModelToEntity, userId is passed without !!, so a null one does not throw
     * here, and rates and numbers are taken from the model's own properties; id and msisdn get the
     * same 0 and empty values.
     */
    val favoriteModelToDeviceEntity: FavoriteModel.() -> DeviceFavoriteEntity = {
        DeviceFavoriteEntity(
            id = 0,
            msisdn = "",
            number = this.number,
            numberType = this.numberType,
            contactName = this.name,
            contactId = this.contactId,
            username = this.userId,
            rates = rates,
            numbers = numbers
        )
    }
}
