/*
 * Answers whether a call succeeded by passing a SharedPreferencesActions value straight to the
 * repository and returning its result without suspending.
 */
package com.norvoza.domain.features.call.usecase

import com.norvoza.data.common.SourceResult
import com.norvoza.data.local.sharedprefs.SharedPreferencesActions
import com.norvoza.domain.features.call.repository.CallRepository
import javax.inject.Inject

class CallHasBeenSuccessfulUseCase @Inject constructor(
    private val callRepository: CallRepository
) {
    operator fun invoke(action: SharedPreferencesActions): SourceResult<Boolean> {
        return callRepository.checkCallHasBeenSuccessful(action)
    }
}
