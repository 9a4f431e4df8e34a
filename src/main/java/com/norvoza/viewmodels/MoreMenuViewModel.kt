/*
 * Fetches the user's details and call balance through injected use cases and exposes them to the
 * UI as read-only LiveData backed by private mutable fields. Both public methods run their work
 * inside loadData and publish with postValue, which LiveData accepts from any thread. loadUserInfo
 * also stores in preferences whether a first purchase is still pending. displayBalance turns the
 * balance into a color resource plus display text, and posts a null color with empty text when the
 * result is an error, has no data or fails while formatting.
 */
package com.norvoza.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.norvoza.R
import com.norvoza.core.ResourcesProvider
import com.norvoza.data.network.model.user.UserModel
import com.norvoza.data.network.response.SourceResult
import com.norvoza.domain.purchase.BalanceParameters
import com.norvoza.domain.purchase.GetBalance
import com.norvoza.domain.shops.GetUserDetails
import com.norvoza.util.Preferences
import timber.log.Timber
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class MoreMenuViewModel @Inject constructor(
        private val preferences: Preferences,
        private val getUserDetails: GetUserDetails,
        private val getBalance: GetBalance,
        private val resourcesProvider: ResourcesProvider
) : BaseViewModel() {

    private val _userInfo = MutableLiveData<UserModel>()
    val userInfo: LiveData<UserModel> get() = _userInfo
    private val _balance = MutableLiveData<BalanceParameters>()
    val balance: LiveData<BalanceParameters> get() = _balance

    fun loadUserInfo() {
        loadData {
            getUserDetails().also { result ->
                if (result is SourceResult.Success) {
                    // A null body or null did_payment counts as not paid, so the first-purchase
                    // flag is set to true.
                    preferences.setFirstPurchase(!(result.data?.did_payment ?: false))
                    _userInfo.postValue(result.data)
                } else if (result is SourceResult.Error) {
                    Timber.e("Error occurred here ${result.message}")
                }
            }
        }
    }

    fun displayBalance() {
        loadData {
            getBalance().also { result ->
                if (result is SourceResult.Success) {
                    result.data?.let {
                        try {
                            val seconds = it.seconds?.toLong() ?: 0
                            val state = it.state
                            val resultString = it.formatted
                            // Any state other than "ok", including null, selects the error color.
                            val color = if (state == "ok") R.color.black else R.color.theme_color_error
                            val text = if (seconds > 0) {
                                // Splits the total into minutes and leftover seconds, e.g. 125
                                // seconds gives minutes 2, restSeconds 5, formatted as "2:05".
                                val minutes = TimeUnit.SECONDS.toMinutes(seconds)
                                val restSeconds = seconds - TimeUnit.MINUTES.toSeconds(minutes)
                                String.format(resourcesProvider.getString(R.string.call_balance_template_with_minutes), resultString,
                                    String.format("%01d:%02d", minutes, restSeconds))
                            } else {
                                // With zero or missing seconds only the amount is shown, and an
                                // absent amount leaves the text empty.
                                if (resultString.isNullOrEmpty()) {
                                    ""
                                } else {
                                    String.format(resourcesProvider.getString(R.string.call_balance_template), resultString)
                                }
                            }
                            _balance.postValue(BalanceParameters(color, text))
                        } catch (e: Exception) {
                            // A formatting failure posts the same blank balance as a missing body
                            // or an error result.
                            _balance.postValue(BalanceParameters(null, ""))
                        }
                    } ?: run {
                        _balance.postValue(BalanceParameters(null, ""))
                    }
                } else if(result is SourceResult.Error) {
                    _balance.postValue(BalanceParameters(null, ""))
                }
            }
        }
    }
}
