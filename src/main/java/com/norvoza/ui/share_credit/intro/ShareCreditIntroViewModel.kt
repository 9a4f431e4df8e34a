/*
 * Drives the share-credit intro screen. It records in preferences that the user has seen the intro
 * once the owning lifecycle is created. It also turns the two button clicks into navigation
 * events, which it delivers through a buffered channel.
 */
package com.norvoza.ui.share_credit.intro

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import com.norvoza.core.extensions.sendEvent
import com.norvoza.core.provider.ResourcesProvider
import com.norvoza.data.local.sharedprefs.Preferences
import com.norvoza.viewmodels.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

@HiltViewModel
class ShareCreditIntroViewModel @Inject constructor(
    private val preferences: Preferences,
    resourcesProvider: ResourcesProvider,
) : BaseViewModel(resourcesProvider), DefaultLifecycleObserver {

    /**
     * A channel rather than held state: receiveAsFlow hands each event to only one collector,
     * once. A navigation is therefore not replayed when the screen is observed again.
     */
    private val _navigationState = Channel<ShareCreditIntroNavigationState>(Channel.BUFFERED)
    val navigationState: Flow<ShareCreditIntroNavigationState> = _navigationState.receiveAsFlow()

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        // This runs only because the intro fragment adds this view model as an observer of its
        // lifecycle.
        preferences.hasUserVisitedShareCreditIntro = true
    }

    fun onBackClicked() {
        viewModelScope.sendEvent(
            ShareCreditIntroNavigationState.NavigateBack,
            _navigationState
        )
    }

    fun onGetStartedButtonClicked() {
        viewModelScope.sendEvent(
            ShareCreditIntroNavigationState.NavigateToHome,
            _navigationState
        )
    }
}
