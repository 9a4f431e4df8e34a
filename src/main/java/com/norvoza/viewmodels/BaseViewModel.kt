/*
 * Gives view models a shared way to run suspend work in viewModelScope and turn its failures into
 * one-shot error events. Subclasses call loadData. Whatever the block throws is mapped to an
 * ApiException and posted to _error. The UI reads it through the read-only error LiveData, with
 * each error wrapped in an Event so it is handled once.
 */
package com.norvoza.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.norvoza.R
import com.norvoza.core.provider.ResourcesProvider
import com.norvoza.data.network.ApiException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

abstract class BaseViewModel(internal val resourcesProvider: ResourcesProvider) : ViewModel() {

    internal val _error = MutableLiveData<Event<ApiException>>()
    val error: LiveData<Event<ApiException>>
        get() = _error

    /**
     * Runs block in viewModelScope, so it stops when the ViewModel is cleared; any other Exception
     * it throws ends up on error as an ApiException.
     */
    protected fun loadData(block: suspend () -> Unit): Job =
        viewModelScope.launch {
            try {
                block()
            } catch (error: ApiException) {
                _error.postValue(Event(error))
            } catch (error: CancellationException) {
                // Cancellation is rethrown so that clearing the ViewModel stops the coroutine
                // quietly. Without this branch, the generic Exception branch below would catch it
                // and report it as an internal error.
                throw error
            } catch (error: Exception) {

                // A timeout or an unresolved host is shown as the no-network message. Any other
                // exception becomes the internal-error message.
                if (error is SocketTimeoutException || error is UnknownHostException)
                    _error.postValue(
                        Event(
                            ApiException(
                                resourcesProvider.getString(R.string.api_err_no_network)
                            )
                        )
                    )
                else
                    _error.postValue(
                        Event(
                            ApiException(
                                resourcesProvider.getString(R.string.api_err_internal)
                            )
                        )
                    )
            }
        }
}
