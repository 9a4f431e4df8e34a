/*
 * Backs a testing panel screen. A StateFlow of TestingPanelState carries the onboarding and
 * playground URLs, four integer test options and the selected menu item, while separate LiveData
 * fields pass individual values to observers. As a lifecycle observer, it refreshes the URLs and
 * options into state on each onResume. The test options use four fixed keys with -1 as the unset
 * value and are mirrored into App.testingOptions, so they outlive this view model. LiveData values
 * are sent with postValue, so they may arrive on the main thread after the call returns.
 */
package com.norvoza.viewmodels

import android.content.Context

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.norvoza.App
import com.norvoza.core.provider.ResourcesProvider
import com.norvoza.extensions.view.hasSimCard
import com.norvoza.ui.testing_panel.TestingPanelNavigation
import com.norvoza.ui.testing_panel.TestingPanelState
import com.norvoza.util.Talk360UriBuilder

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

import timber.log.Timber

class TestingPanelViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    resourcesProvider: ResourcesProvider
) : BaseViewModel(resourcesProvider), DefaultLifecycleObserver {

    /**
     * Computed once from SIM presence when the view model is created. Only updateOnboardingUrl
     * replaces it, and onResume republishes whatever it holds.
     */
    private var onboardingUrl: String = Talk360UriBuilder.getDefaultOnboardingUrl(context.hasSimCard())

    private val _state: MutableStateFlow<TestingPanelState> =
        MutableStateFlow(TestingPanelState())
    val state: StateFlow<TestingPanelState>
        get() = _state

    private val _affiliateCode: MutableLiveData<Int?> =
        MutableLiveData<Int?>(null)
    val affiliateCode: LiveData<Int?>
        get() = _affiliateCode

    private val _claimVoucher: MutableLiveData<Int?> =
        MutableLiveData<Int?>(null)
    val claimVoucher: LiveData<Int?> get() = _claimVoucher

    private val _shareCredit: MutableLiveData<Int?> =
        MutableLiveData<Int?>(null)
    val shareCredit: LiveData<Int?> get() = _shareCredit

    private val _claimVoucherBuyCredit: MutableLiveData<Int?> =
        MutableLiveData<Int?>(null)
    val claimVoucherBuyCredit: LiveData<Int?> get() = _claimVoucherBuyCredit

    private val _updatedOnboardingUrl: MutableLiveData<String?> =
        MutableLiveData<String?>(null)
    val updatedOnboardingUrl: LiveData<String?>
        get() = _updatedOnboardingUrl

    private val _showOnboardingRefreshButton: MutableLiveData<Boolean> = MutableLiveData(false)
    val showOnboardingRefreshButton: LiveData<Boolean>
        get() = _showOnboardingRefreshButton

    var isTestingPanelDisplayed = false

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        updateOnboardingUrlState()
        updateFeatureFlagsState()
        updateJsPlaygroundUrlState()
    }

    private fun updateJsPlaygroundUrlState() {
        _state.update { currentState ->
            currentState.copy(jsPlaygroundWebUrl = Talk360UriBuilder.getJsPlaygroundWebUrl())
        }
    }

    private fun updateOnboardingUrlState() {
        _state.update { currentState ->
            currentState.copy(onboardingWebUrl = onboardingUrl)
        }
    }

    private fun updateFeatureFlagsState() {
        // A non-empty persisted map is shown as is; an empty one is replaced by the four defaults,
        // which are then written back.
        if (App.testingOptions.isNotEmpty()) {
            onResetFeatureFlags(App.testingOptions)
        } else {
            onResetFeatureFlags()
        }
    }

    /**
     * Keys other than the four known ones are ignored, so nothing is posted for them.
     */
    private fun updateKeyWithValue(key: String, value: Int) {
        when (key) {
            "affiliate_code" -> _affiliateCode.postValue(value)
            "share_credit" -> _shareCredit.postValue(value)
            "claim_voucher" -> _claimVoucher.postValue(value)
            "claim_voucher_buy_credit" -> _claimVoucherBuyCredit.postValue(value)
        }
    }

    /**
     * Fills each absent key among the four with -1, one per loop pass, and mutates and returns the
     * same map. The loop ends because a map with fewer than four entries must lack one of the four
     * keys.
     */
    private fun addMissingKeys(map: HashMap<String, Int>): HashMap<String, Int> {
        while (map.size < 4) {
            if (!map.containsKey("affiliate_code")) {
                map["affiliate_code"] = -1
            } else if (!map.containsKey("claim_voucher")) {
                map["claim_voucher"] = -1
            } else if (!map.containsKey("claim_voucher_buy_credit")) {
                map["claim_voucher_buy_credit"] = -1
            } else if (!map.containsKey("share_credit")) {
                map["share_credit"] = -1
            }
        }
        return map
    }

    /**
     * The ?: branch runs only for a null argument, because update returns Unit. A passed map goes
     * into state without being written to App.testingOptions; only the defaults path writes it.
     */
    fun onResetFeatureFlags(persisted: HashMap<String, Int>? = null) {
        persisted?.let {
            _state.update { currentState ->
                currentState.copy(testOptions = persisted)
            }
        } ?: run {
            _state.update { currentState ->
                currentState.copy(
                    testOptions = hashMapOf(
                        "affiliate_code" to -1,
                        "claim_voucher" to -1,
                        "claim_voucher_buy_credit" to -1,
                        "share_credit" to -1
                    )
                )
            }
            App.testingOptions = _state.value.testOptions
        }
    }

    /**
     * Storing the URL in the field keeps it across onResume, which would otherwise restore the
     * previous value.
     */
    fun updateOnboardingUrl(url: String) {
        onboardingUrl = url
        _state.update { currentState ->
            currentState.copy(onboardingWebUrl = url)
        }
    }

    /**
     * Posts the stored URL, whether it is the default or one set through updateOnboardingUrl.
     */
    fun onOnboardingUrlUpdated() {
        _updatedOnboardingUrl.postValue(onboardingUrl)
    }

    /**
     * Indexes 0 to 2 select a key. Any other index, including negatives, writes share_credit. A
     * copy of the map in state is changed and published, and the matching LiveData also receives
     * the value.
     */
    fun updateFeatureFlag(index: Int, value: Int) {
        // For example, index 1 with value 5 on the defaults gives claim_voucher=5 and leaves the
        // other three at -1. addMissingKeys then restores any of the four keys that a persisted
        // map lacks.
        val temp = HashMap(_state.value.testOptions)
        when (index) {
            0 -> {
                temp["affiliate_code"] = value
                _affiliateCode.postValue(value)
            }
            1 -> {
                temp["claim_voucher"] = value
                _claimVoucher.postValue(value)
            }
            2 -> {
                temp["claim_voucher_buy_credit"] = value
                _claimVoucherBuyCredit.postValue(value)
            }
            else -> {
                temp["share_credit"] = value
                _shareCredit.postValue(value)
            }
        }
        _state.update { currentState ->
            currentState.copy(testOptions = addMissingKeys(temp))
        }

        // The map just placed in state is the one handed to App.testingOptions.
        val dataToPersist = _state.value.testOptions

        Timber.e("Data to persist is ==> $dataToPersist")

        App.testingOptions = dataToPersist
    }

    /**
     * A key missing from state is reported as -1; an unknown key posts nothing.
     */
    fun getFeatureFlag(key: String) {
        val temp = _state.value.testOptions
        val keyData = temp[key] ?: -1
        updateKeyWithValue(key, keyData)
    }

    fun onTestingPanelMenuItemClicked(menuItem: TestingPanelNavigation) {
        when (menuItem) {
            // Throws a RuntimeException on the caller's thread, so selecting this item crashes the
            // app unless something catches the exception.
            TestingPanelNavigation.FORCE_CRASH -> {
                throw RuntimeException("TestingPanelNavigation.FORCE_CRASH")
            }
            TestingPanelNavigation.SHOW_REFRESH_BUTTON -> {
                // Flips the LiveData's current value, treating null as false, and mirrors the
                // result into state so both kinds of observer agree.
                val showButton = !(_showOnboardingRefreshButton.value ?: false)
                _showOnboardingRefreshButton.postValue(showButton)
                _state.update { currentState ->
                    currentState.copy(showOnboardingRefreshButton = showButton)
                }
            }
            else -> {
                // Any other item simply becomes currentItem in state.
                _state.update { currentState ->
                    currentState.copy(
                        currentItem = menuItem
                    )
                }
            }
        }
    }

}
