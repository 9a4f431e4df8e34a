/*
 * Backs a dialer screen. checkNumber turns a typed number into international form, asks
 * GetPhoneType for its type and region, and publishes the result as PhoneMetaData. For valid
 * numbers it then starts a second load for the call fee, which publishes the metadata again with
 * the rate attached. The two loads share rateNumberType and rateRegionCode, which checkNumber sets
 * before calling getCallRates. displayBalance turns the GetBalance result into a text colour and
 * text, and the call-success flag is read from preferences at construction and deleted by
 * saveCallSuccessful.
 */
package com.norvoza.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.norvoza.R
import com.norvoza.core.ResourcesProvider
import com.norvoza.data.network.model.PhoneMetaData
import com.norvoza.data.network.response.SourceResult
import com.norvoza.domain.localdb.model.SharedPreferencesActions
import com.norvoza.domain.localdb.preferences.CallHasBeenSuccessful
import com.norvoza.domain.localdb.preferences.GetUserCountry
import com.norvoza.domain.phonefee.GetPhoneCallFee
import com.norvoza.domain.phonemetadata.GetDefaultPhonePrefix
import com.norvoza.domain.phonemetadata.GetPhoneType
import com.norvoza.domain.purchase.BalanceParameters
import com.norvoza.domain.purchase.GetBalance
import com.norvoza.extensions.utils.captureSilencedExceptions
import com.norvoza.ui.dialer.DialerViewState
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import java.util.Locale
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class DialerViewModel @Inject constructor(
    private val getPhoneCallFee: GetPhoneCallFee,
    private val getPhoneType: GetPhoneType,
    private val getUserCountry: GetUserCountry,
    private val getDefaultPhonePrefix: GetDefaultPhonePrefix,
    private val wasCallSuccessful: CallHasBeenSuccessful,
    private val getBalance: GetBalance,
    private val resourcesProvider: ResourcesProvider,
) : BaseViewModel() {

    /**
     * checkNumber sets this only for null or empty input, replacing the whole state with a fresh
     * one whose numberNotValidWarning is true.
     */
    private val _viewState = MutableStateFlow(DialerViewState())
    val viewState: StateFlow<DialerViewState> = _viewState.asStateFlow()

    private val _phoneMetaData = MutableLiveData<PhoneMetaData?>()
    val phoneMetaData: LiveData<PhoneMetaData?>
        get() = _phoneMetaData

    private val _numberType = MutableLiveData<PhoneNumberUtil.PhoneNumberType?>()
    private val _regionCode = MutableLiveData<String?>()

    private val _callSuccessful = MutableLiveData<Boolean>()
    val callSuccessful: LiveData<Boolean>
        get() = _callSuccessful

    private val _balance = MutableLiveData<BalanceParameters>()
    val balance: LiveData<BalanceParameters>
        get() = _balance

    /**
     * Holds the raw input of the last valid number, or "" after an invalid one. An Error result
     * leaves it unchanged.
     */
    private var dialedNumber: String = ""
    /**
     * These carry the type and region from checkNumber's lookup into getCallRates, so they must be
     * assigned before getCallRates is called.
     */
    private var rateNumberType: PhoneNumberUtil.PhoneNumberType? = null
    private var rateRegionCode: String? = null

    init {
        // The flag is read at construction, so callSuccessful has a value before anything calls
        // checkIfSuccessfulCall.
        checkIfSuccessfulCall()
    }

    fun checkIfSuccessfulCall() {
        _callSuccessful.value = wasCallSuccessful.invoke(SharedPreferencesActions.READ)
    }

    fun checkNumber(number: String?) {
        if (number.isNullOrEmpty()) {
            _viewState.value = DialerViewState(numberNotValidWarning = true)
        } else {
            loadData {
                // The lookup uses the normalized number. For example, "0044207..." becomes
                // "+44207...", and a local number gets the user country's default prefix.
                val phoneType = getPhoneType(number.replaceZerosWithPlus())

                when (phoneType) {
                    is SourceResult.Success -> {
                        _numberType.postValue(phoneType.data?.numberType)
                        // Without a region from the lookup, the raw input is tested for a GB
                        // prefix: "+44..." gives "gb", anything else gives null.
                        _regionCode.postValue(phoneType.data?.regionCode ?: number.checkIfPrefixIsFromGB())

                        _phoneMetaData.postValue(
                            PhoneMetaData(
                                numberType = phoneType.data?.numberType ?: PhoneNumberUtil.PhoneNumberType.UNKNOWN,
                                regionCode = phoneType.data?.regionCode
                                    ?: number.checkIfPrefixIsFromGB(),
                            )
                        )

                        rateNumberType = phoneType.data?.numberType
                        rateRegionCode = phoneType.data?.regionCode ?: number.checkIfPrefixIsFromGB()

                        phoneType.data?.apply {
                            // Rates are fetched for every valid number. Any other result clears
                            // dialedNumber.
                            dialedNumber = if (this.isValid) {
                                // The normalized number is passed here. getCallRates normalizes it
                                // again, which has no effect because strings starting with "+" are
                                // returned unchanged.
                                getCallRates(number.replaceZerosWithPlus())
                                number
                            } else {
                                ""
                            }
                        }
                    }

                    is SourceResult.Error -> {
                        // Observers get null. The rate fields and dialedNumber keep their previous
                        // values.
                        _phoneMetaData.postValue(null)
                    }
                }
            }
        }
    }

    private fun getCallRates(number: String) {
        // These were set in checkNumber for this number. If missing, UNKNOWN and an empty
        // region are used.
        val numberType = rateNumberType ?: PhoneNumberUtil.PhoneNumberType.UNKNOWN
        val regionCode = rateRegionCode ?: ""
        // The fee is fetched in its own loadData block after checkNumber has already posted
        // metadata without a fee, so observers can see two values for one number.
        loadData {
            val callRate = getPhoneCallFee(number.replaceZerosWithPlus())

            // A null fee posts nothing, so the metadata from checkNumber stays the latest value.
            callRate?.apply {
                _phoneMetaData.postValue(PhoneMetaData(numberType, regionCode, this))
            }
        }
    }

    fun getCountryName(countryCode: String?): String? {
        return try {
            // Builds a locale from the current language and the given country code, so the country
            // name is in the device language. A null code becomes an empty country.
            val countryName =
                Locale(Locale.getDefault().language, countryCode ?: "").displayCountry
            // An empty display name becomes null, so callers get one "no name" value.
            countryName.ifEmpty {
                null
            }
        } catch (e: Exception) {
            e.captureSilencedExceptions()
            null
        }
    }

    fun getFormattedPrice(price: String?): String {
        return try {
            // Strings shorter than five characters get one trailing zero, for example "1.5"
            // becomes "1.50", while "12.50" is returned as is. Null becomes "".
            if (!price.isNullOrEmpty() && price.length < 5) {
                "$price" + "0"
            } else {
                price ?: ""
            }
        } catch (e: Exception) {
            e.captureSilencedExceptions()
            price ?: ""
        }
    }

    /**
     * Each branch below posts exactly one BalanceParameters: either a filled one or one with a
     * null colour and empty text.
     */
    fun displayBalance() {
        loadData {
            val result = getBalance()

            when (result) {
                is SourceResult.Success -> {
                    val balance = result.data
                    if (balance != null) {
                        try {
                            // Null seconds count as 0, which selects the text without minutes. Any
                            // exception during the conversion or formatting goes to the catch
                            // below.
                            val secondsRemaining = balance.seconds?.toLong() ?: 0L

                            _balance.postValue(
                                BalanceParameters(
                                    balanceTextColor = if (balance.state == "ok") R.color.white
                                    else R.color.theme_color_error,
                                    balanceText = if (secondsRemaining > 0) {
                                        // Splits the seconds into whole minutes and leftover
                                        // seconds. For example, 125 seconds gives 2 minutes and 5
                                        // seconds, formatted as "2:05".
                                        val minutesRemaining =
                                            TimeUnit.SECONDS.toMinutes(secondsRemaining)
                                        val remainingSecondsInLastMinute =
                                            secondsRemaining - TimeUnit.MINUTES.toSeconds(
                                                minutesRemaining
                                            )

                                        String.format(
                                            resourcesProvider.getString(R.string.call_balance_template_with_minutes),
                                            balance.formatted,
                                            String.format(
                                                "%01d:%02d",
                                                minutesRemaining,
                                                remainingSecondsInLastMinute
                                            )
                                        )
                                    } else {
                                        // With no positive seconds, the template without minutes
                                        // is used if formatted text exists. Otherwise the text is
                                        // empty.
                                        if (!balance.formatted.isNullOrEmpty()) {
                                            String.format(
                                                resourcesProvider.getString(
                                                    R.string.call_balance_template
                                                ),
                                                balance.formatted
                                            )
                                        } else {
                                            ""
                                        }
                                    }
                                )
                            )
                        } catch (exception: Exception) {
                            // A failure shows the same empty result as missing data or an Error.
                            _balance.postValue(
                                BalanceParameters(
                                    balanceTextColor = null,
                                    balanceText = ""
                                )
                            )
                        }
                    } else {
                        _balance.postValue(
                            BalanceParameters(
                                balanceTextColor = null,
                                balanceText = ""
                            )
                        )
                    }
                }

                is SourceResult.Error -> {
                    _balance.postValue(BalanceParameters(balanceTextColor = null, balanceText = ""))
                }
            }
        }
    }

    /** Helper Methods **/
    private fun String.replaceZerosWithPlus(): String {
        // A "00" prefix becomes "+", for example "0033..." becomes "+33...". Numbers already
        // starting with "+" are returned unchanged.
        return if (this.startsWith("00")) {
            "+${this.substring(2)}"
        } else if (!this.startsWith("+")) {
            // If there is no user country, or the prefix lookup returns Error, the number is
            // returned as typed, without a "+".
            getUserCountry()?.let {
                when (val defaultPrefixWithoutPlusSign = getDefaultPhonePrefix(it)) {
                    is SourceResult.Success -> "+${defaultPrefixWithoutPlusSign.data}$this"
                    is SourceResult.Error -> this
                }
            } ?: this
        } else {
            this
        }
    }

    // Returns "gb" when an international number starts with the GB prefix 44, otherwise null.
    private fun String.checkIfPrefixIsFromGB(): String? {
        // Only the "00" and "+" forms are checked. "004420..." gives "gb", while "0207..." and
        // "+33..." give null.
        return if (this.startsWith("00")) {
            if (this.substring(2).startsWith("44")) {
                "gb"
            } else {
                null
            }
        } else if (this.startsWith("+")) {
            if (this.substring(1).startsWith("44")) {
                "gb"
            } else {
                null
            }
        } else {
            null
        }
    }

    fun saveCallSuccessful() {
        // Removes the stored flag without updating _callSuccessful. Observers see the change only
        // after checkIfSuccessfulCall runs again.
        wasCallSuccessful.invoke(SharedPreferencesActions.DELETE)
    }
}
