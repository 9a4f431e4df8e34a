/*
 * Loads user info through the use case in a coroutine on the IO dispatcher, writes non-null data
 * to the inherited cache, and reports through optional callbacks that run on that dispatcher. The
 * logging helper here only logs, so each failure branch calls the error callback itself.
 */
package com.norvoza.manager.cache

import com.norvoza.di.IoDispatcher
import com.norvoza.data.common.SourceResult
import com.norvoza.domain.features.user.model.UserModel
import com.norvoza.domain.features.user.usecase.GetUserInfoUseCase
import com.norvoza.domain.manager.CacheManager
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import timber.log.Timber

@Singleton
class UserDataCacheManager @Inject constructor(
    private val getUserInfoUseCase: GetUserInfoUseCase,
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher
) : CacheManager<UserModel>() {
    override fun fetchAndUpdateCache(success: (() -> Unit)?, error: ((Throwable) -> Unit)?) {
        CoroutineScope(ioDispatcher).launch {
            try {
                val userInfoResult = getUserInfoUseCase()
                when (userInfoResult) {
                    is SourceResult.Success -> {
                        // A Success carrying null data skips the cache write but still reports
                        // success.
                        userInfoResult.data?.let { updateCache(it) }
                        success?.invoke()
                    }
                    is SourceResult.Error -> {
                        // Both Error results and thrown exceptions are logged here and then
                        // passed to the error callback.
                        handleUserDataError(userInfoResult.message)
                        error?.invoke(userInfoResult.message)
                    }
                }
            } catch (e: Exception) {
                // This also catches an Exception thrown by the success callback, because that
                // callback runs inside the try block, so the error callback then runs after
                // success.
                handleUserDataError(e)
                error?.invoke(e)
            }
        }
    }

    /**
     * Only logs; each caller invokes the error callback itself.
     */
    private fun handleUserDataError(
        error: Throwable,
    ) {
        Timber.e(error, error.localizedMessage)
    }
}
