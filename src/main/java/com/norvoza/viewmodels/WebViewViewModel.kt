/*
 * Backs a web view screen with user and feature data. At creation it launches the IAR value fetch
 * on the IO dispatcher and reads the in-app review and in-app message flags right away. The msisdn
 * is delivered through LiveData only when it is requested. checkIfAvailablePartners either
 * presents an Intercom carousel or signals the voucher partner screen through a state flow, and
 * only while a stored preference flag is unset. resetValues clears that signal.
 */
package com.norvoza.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.norvoza.core.provider.ResourcesProvider
import com.norvoza.data.common.SourceResult
import com.norvoza.data.local.sharedprefs.Preferences
import com.norvoza.domain.features.iar.usecase.FetchIARValuesUseCase
import com.norvoza.domain.features.iar.usecase.GetVoucherCarouselIdUseCase
import com.norvoza.domain.features.iar.usecase.IsIAREnabledUseCase
import com.norvoza.domain.features.iar.usecase.IsInAppMessageEnabledUseCase
import com.norvoza.domain.features.user.usecase.AreShopsAvailableUseCase
import com.norvoza.domain.features.user.usecase.CanClaimVoucherUseCase
import com.norvoza.domain.features.user.usecase.GetUserInfoUseCase
import com.norvoza.extensions.utils.captureSilencedExceptions
import io.intercom.android.sdk.Intercom
import io.intercom.android.sdk.IntercomContent
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class WebViewViewModel @Inject constructor(
    private val fetchIARValuesUseCAse: FetchIARValuesUseCase,
    private val isIAREnabledUseCase: IsIAREnabledUseCase,
    private val getUserInfoUseCase: GetUserInfoUseCase,
    private val isInAppMessageEnabledUseCase: IsInAppMessageEnabledUseCase,
    private val areShopsAvailableUseCase: AreShopsAvailableUseCase,
    private val canClaimVoucherUseCase: CanClaimVoucherUseCase,
    private val getCarouselIdUseCase: GetVoucherCarouselIdUseCase,
    private val preferences: Preferences,
    resourcesProvider: ResourcesProvider,
) : BaseViewModel(resourcesProvider) {

    /**
     * Results of the last partner check. They are combined only into
     * shouldShowVoucherPartnerScreen and are cleared by resetValues.
     */
    private var hasShops = false
    private var ableToClaimVoucher = false
    var inAppMessageEnabled = false
    var inAppReviewEnabled = false

    private val _msisdn = MutableLiveData<String>()
    val msisdn: LiveData<String>
        get() = _msisdn

    val shouldShowVoucherPartnerScreen = MutableStateFlow(false)

    init {
        viewModelScope.launch(Dispatchers.IO) {
            fetchIARValuesUseCAse()
        }
        // These two flag reads run synchronously and do not wait for the fetch launched above to
        // finish.
        isInAppRatingEnabled()
        setInAppMessageEnabled()
    }

    private fun isInAppRatingEnabled() {
        inAppReviewEnabled = isIAREnabledUseCase()
    }

    private fun setInAppMessageEnabled() {
        inAppMessageEnabled = isInAppMessageEnabledUseCase()
    }

    fun getMsisdn() {
        loadData {
            // A success with null data posts nothing. An error is reported through
            // captureSilencedExceptions, and msisdn keeps its previous value.
            when (val response = getUserInfoUseCase()) {
                is SourceResult.Success -> response.data?.let {
                    _msisdn.postValue(it.msisdn)
                }

                is SourceResult.Error -> captureSilencedExceptions(response.message)
            }
        }
    }

    fun checkIfAvailablePartners() {
        when {
            // Both branches below set this preference to true, so later calls return at once. The
            // carousel or partner screen is offered at most once while the flag stays set.
            preferences.hasUserVisitedRedeemVoucher -> return
            else -> loadData {
                val carouselId = getCarouselIdUseCase()
                when {
                    // A non-empty carousel id takes priority. The carousel is shown, shops are not
                    // checked, and shouldShowVoucherPartnerScreen keeps its current value.
                    !carouselId.isNullOrEmpty() -> {
                        val content = IntercomContent.Carousel(carouselId)
                        Intercom.client().presentContent(content)
                        preferences.hasUserVisitedRedeemVoucher = true
                    }

                    else -> {
                        hasShops = areShopsAvailableUseCase()
                        ableToClaimVoucher = canClaimVoucherUseCase(false)

                        // Both conditions must hold. For example, shops available but a voucher
                        // that cannot be claimed gives false.
                        shouldShowVoucherPartnerScreen.value = hasShops && ableToClaimVoucher

                        preferences.hasUserVisitedRedeemVoucher = true
                    }
                }
            }
        }
    }

    /**
     * Clears the signal and cached results but not the preference. A later
     * checkIfAvailablePartners call still returns early once the flag has been set.
     */
    fun resetValues() {
        hasShops = false
        ableToClaimVoucher = false
        shouldShowVoucherPartnerScreen.value = false
    }
}
