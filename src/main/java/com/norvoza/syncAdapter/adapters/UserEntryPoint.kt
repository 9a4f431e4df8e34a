/*
 * Hilt entry point that exposes singleton-component bindings to SyncAdapter, which is not injected
 * and reads these five properties once in its init block.
 */
package com.norvoza.syncAdapter.adapters

import com.norvoza.data.local.sharedprefs.Preferences
import com.norvoza.domain.features.user.usecase.GetUserCountryUseCase
import com.norvoza.domain.manager.ContactDataManager
import com.norvoza.manager.contacts.ContactsCacheManager
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil

@EntryPoint
@InstallIn(SingletonComponent::class)
interface UserEntryPoint {
    val userCountryUseCase: GetUserCountryUseCase
    val prefs: Preferences
    val contactDataManager: ContactDataManager
    val phoneNumberUtil: PhoneNumberUtil
    val contactsCacheManager: ContactsCacheManager
}
