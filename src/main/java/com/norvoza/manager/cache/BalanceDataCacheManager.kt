/*
 * Fetches the balance through the use case in a new coroutine on the injected IO dispatcher,
 * stores any non-null data in the inherited cache, then reports the outcome through optional
 * callbacks. Error results and thrown exceptions both go through one helper that logs them and
 * forwards them to the error callback. The callbacks run on the IO dispatcher, not on the caller's
 * thread.
 */
package com.norvoza.manager.cache

import com.norvoza.di.IoDispatcher
import com.norvoza.data.common.SourceResult
import com.norvoza.domain.features.purchase.model.BalanceModel
import com.norvoza.domain.features.purchase.usecase.GetBalanceUseCase
import com.norvoza.domain.manager.CacheManager
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import timber.log.Timber

@Singleton
class BalanceDataCacheManager @Inject constructor(
    private val getBalanceUseCase: GetBalanceUseCase,
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher
) : CacheManager<BalanceModel>() {
    override fun fetchAndUpdateCache(success: (() -> Unit)?, error: ((Throwable) -> Unit)?) {
        CoroutineScope(ioDispatcher).launch {
            try {
                val balanceResult = getBalanceUseCase()
                when (balanceResult) {
                    is SourceResult.Success -> {
                        // A Success with null data leaves the cache unchanged but still calls the
                        // success callback.
                        balanceResult.data?.let { updateCache(it) }
                        success?.invoke()
                    }
                    is SourceResult.Error -> {
                        handleBalanceDataError(balanceResult.message, error)
                    }
                }
            } catch (e: Exception) {
                handleBalanceDataError(e, error)
            }
        }
    }

    /**
     * Logs with Timber, then passes the same Throwable to the callback if one was given.
     */
    private fun handleBalanceDataError(
        error: Throwable, errorCallback: ((Throwable) -> Unit)?
    ) {
        Timber.e(error, error.localizedMessage)
        errorCallback?.invoke(error)
    }
}
