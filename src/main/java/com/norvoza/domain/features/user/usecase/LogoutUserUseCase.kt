/*
 * Signs the user out by running the Context logout extension, clearing the cached user and balance
 * data, invalidating the rates cache and resetting contacts, in that order. The whole sequence
 * runs inside one try, so the caller gets a SourceResult instead of an exception.
 */
package com.norvoza.domain.features.user.usecase

import android.content.Context
import com.norvoza.core.extensions.logout
import com.norvoza.data.common.SourceResult
import com.norvoza.domain.features.purchase.model.BalanceModel
import com.norvoza.domain.features.user.model.UserModel
import com.norvoza.domain.manager.CacheManager
import com.norvoza.manager.contacts.ContactsCacheManager
import com.norvoza.shared.domain.multizonal.usecase.InvalidateRatesCacheUseCase
import dagger.hilt.android.qualifiers.ApplicationContext
import java.lang.ref.WeakReference
import javax.inject.Inject
import org.koin.mp.KoinPlatform

class LogoutUserUseCase @Inject constructor(
    @ApplicationContext context: Context,
    private val userDataCacheManager: CacheManager<UserModel>,
    private val balanceDataCacheManager: CacheManager<BalanceModel>,
    private val contactsCacheManager: ContactsCacheManager,
) {

    /**
     * Held weakly; if the Context has been cleared, the logout extension call is skipped but the
     * cache and contacts steps still run.
     */
    private val context: WeakReference<Context> = WeakReference(context)

    // Resolved from Koin's root scope rather than injected by Hilt.
    private val invalidateRatesCacheUseCase: InvalidateRatesCacheUseCase =
        KoinPlatform.getKoin().get()


    suspend operator fun invoke(): SourceResult<Unit> =
        try {
            logout().let { SourceResult.Success(it) }
        } catch (e: Exception) {
            SourceResult.Error(e)
        }

    private suspend fun logout() {
        context.get()?.logout()
        userDataCacheManager.clearCache()
        balanceDataCacheManager.clearCache()
        invalidateRatesCacheUseCase()
        // Suspends until contacts are reset, so invoke returns only afterwards.
        contactsCacheManager.resetContacts()
    }
}
