/*
 * Converts account settings between the network shapes and the domain model, with one lambda for
 * each direction.
 */
package com.norvoza.data.features.callsettings.mapper

import com.norvoza.data.features.callsettings.model.AccountSettingsBody
import com.norvoza.data.features.callsettings.model.AccountSettingsDto
import com.norvoza.domain.features.callsettings.model.AccountSettingsModel

object AccountSettingsDataMapper {

    /**
     * A missing settings object and a null anonymous flag both map to false, so the domain model
     * never receives null.
     */
    val accountSettingsDtoToDomainModel: (accountSettingsDto: AccountSettingsDto) -> AccountSettingsModel =
        { accountSettingsDto: AccountSettingsDto ->
            AccountSettingsModel(accountSettingsDto.settings?.anonymousCallingEnabled ?: false)
        }

    val accountSettingsModelToDto: (accountSetupModel: AccountSettingsModel) -> AccountSettingsBody =
        { accountSettingsModel: AccountSettingsModel ->
            AccountSettingsBody(accountSettingsModel.anonymousCallingEnabled)
        }
}
