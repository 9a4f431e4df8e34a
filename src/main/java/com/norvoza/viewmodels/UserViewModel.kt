/*
 * Runs user-related use cases through loadData and stores their results in Preferences. Each
 * public method launches one coroutine and matches the SourceResult it gets back. On Success it
 * saves the data. On Error it logs through Timber, except for the hash fetch, which ignores
 * errors. Only setUserCountry and fetchIntercomHash post to LiveData. Exceptions that a use case
 * throws, rather than returns as Error, reach the inherited error LiveData.
 */
package com.norvoza.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.norvoza.core.provider.ResourcesProvider
import com.norvoza.data.common.SourceResult
import com.norvoza.data.local.sharedprefs.Preferences
import com.norvoza.domain.features.user.usecase.GetIntercomHashUseCase
import com.norvoza.domain.features.user.usecase.GetNewPasswordUseCase
import com.norvoza.domain.features.user.usecase.GetUserCountryUseCase
import com.norvoza.domain.features.user.usecase.SetPreferredLanguageUseCase
import javax.inject.Inject
import timber.log.Timber

class UserViewModel @Inject constructor(
    private val preferences: Preferences,
    private val getUserCountryUseCase: GetUserCountryUseCase,
    private val getNewPasswordUseCase: GetNewPasswordUseCase,
    private val setPreferredLanguageUseCase: SetPreferredLanguageUseCase,
    private val getIntercomHashUseCase: GetIntercomHashUseCase,
    resourcesProvider: ResourcesProvider
) : BaseViewModel(resourcesProvider) {

    private val _intercomHash = MutableLiveData<Event<String>>()
    val intercomHash: LiveData<Event<String>>
        get() = _intercomHash

    private val _userInfoUpdate = MutableLiveData<Event<Boolean>>()
    val userInfoUpdate: LiveData<Event<Boolean>>
        get() = _userInfoUpdate

    fun setUserCountry() {
        loadData {
            when (val result = getUserCountryUseCase.invoke()) {
                is SourceResult.Success -> {
                    preferences.userCountry = result.data?.country
                    // The flag is the inverse of didPayment, and missing data counts as not paid.
                    // For example, didPayment=true stores false, while a null data or a null
                    // didPayment stores true.
                    preferences.isFirstPurchase = !(result.data?.didPayment ?: false)
                    _userInfoUpdate.postValue(Event(true))
                }
                is SourceResult.Error -> {
                    Timber.e(result.message, result.message.localizedMessage)
                    // False is still posted, so an observer learns that the update finished
                    // without fresh data.
                    _userInfoUpdate.postValue(Event(false))
                }
            }
        }
    }

    fun setLegacyPassword() {
        preferences.password?.let {
            // A null password skips everything. Only short stored values are replaced: length 4
            // triggers a fetch, while length 5 does not.
            if (it.length < 5) {
                loadData {
                    when (val result = getNewPasswordUseCase.invoke()) {
                        is SourceResult.Success -> {
                            preferences.password = result.data?.token
                        }
                        is SourceResult.Error -> {
                            Timber.e(result.message, result.message.localizedMessage)
                        }
                    }
                }
            }
        }
    }

    fun setUserPreferredLanguage(language: String) {
        // The sent flag is set only on Success, so after a failed call a later call retries. After
        // a success, later calls do nothing.
        if (!preferences.isDeviceLanguageSent()) {
            loadData {
                when (val result = setPreferredLanguageUseCase.invoke(language)) {
                    is SourceResult.Success -> {
                        preferences.setDeviceLanguageSent()
                    }
                    is SourceResult.Error -> {
                        Timber.e(result.message, result.message.localizedMessage)
                    }
                }
            }
        }
    }

    fun fetchIntercomHash() {
        loadData {
            when (val result = getIntercomHashUseCase.invoke()) {
                is SourceResult.Success -> {
                    // A null data or a null hash leaves both Preferences and the LiveData
                    // untouched.
                    result.data?.intercomUserHash?.let {
                        preferences.intercomHash = it
                        _intercomHash.postValue(Event(it))
                    }
                }
                is SourceResult.Error -> Unit
            }
        }
    }
}
