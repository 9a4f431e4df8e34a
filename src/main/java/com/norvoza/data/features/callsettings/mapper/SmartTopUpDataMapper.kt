/*
 * Turns smart top-up network responses into domain models by copying their autopay flags field for
 * field, with no defaults because both DTOs declare non-null flags.
 */
package com.norvoza.data.features.callsettings.mapper

import com.norvoza.data.features.callsettings.model.SmartTopUpDto
import com.norvoza.data.features.callsettings.model.SmartTopUpStatusDto
import com.norvoza.domain.features.callsettings.model.SmartTopUpModel
import com.norvoza.domain.features.callsettings.model.SmartTopUpStatusModel

object SmartTopUpDataMapper {

    val smartTopUpDtoToDomainModel: (smartTopUpDto: SmartTopUpDto) -> SmartTopUpModel =
        { smartTopUpDto: SmartTopUpDto ->
            SmartTopUpModel(smartTopUpDto.autopayEnabled)
        }

    /**
     * Arguments are passed by position, so keep their order in step with the model's constructor.
     */
    val smartTopUpStatusDtoDomainModel: (smartTopUpDto: SmartTopUpStatusDto) -> SmartTopUpStatusModel =
        { smartTopUpDto: SmartTopUpStatusDto ->
            SmartTopUpStatusModel(smartTopUpDto.autopayEnabled, smartTopUpDto.autopayCanBeEnabled)
        }
}
