/*
 * Shows the dialer Compose screen from the view model's UI state and sends screen actions back to
 * the view model. It also reacts to three view model streams: one-shot events (permission request
 * then call start, snackbar errors, key tones), navigation states (in-call or purchase activity)
 * and API errors (logout, dialog or toast). A tone manager is rebuilt each time the view is
 * created. It uses the music stream while resumed, returns to the default stream on pause and is
 * released on destroy. While resumed, a local broadcast with action "update_balance" makes the
 * view model refresh user data.
 */
package com.norvoza.ui.dialer

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.android.material.snackbar.Snackbar
import com.norvoza.R
import com.norvoza.core.extensions.Do
import com.norvoza.core.extensions.animateStartActivity
import com.norvoza.core.extensions.compose
import com.norvoza.core.extensions.hideKeyboard
import com.norvoza.core.extensions.logout
import com.norvoza.core.extensions.observeWithLifecycle
import com.norvoza.core.extensions.showSlowInternetDialog
import com.norvoza.core.extensions.showToast
import com.norvoza.core.lifecycle.PermissionLifecycleObserver
import com.norvoza.core.utils.LogUtils
import com.norvoza.data.network.ApiConstants
import com.norvoza.data.network.ApiException
import com.norvoza.manager.dialer.DialerDtmfToneManager
import com.norvoza.ui.call.navigation.CallNavigator
import com.norvoza.ui.dialer.compose.DialerScreen
import com.norvoza.ui.purchase.host.PurchaseHostActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class DialerFragment : Hilt_DialerFragment() {

    @Inject
    lateinit var callNavigator: CallNavigator

    private val viewModel: DialerViewModel by viewModels()
    /**
     * Null until setupManagers runs in onViewCreated; every use is a safe call, so tone or stream
     * requests made before then are skipped.
     */
    private var dialerDtmfToneManager: DialerDtmfToneManager? = null

    /**
     * Registered only between onResume and onPause, so balance broadcasts sent while paused never
     * reach this fragment.
     */
    private val updateBalanceBroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            refreshUserBalance()
        }
    }

    /**
     * Lazy so requireActivity is first called from onCreate, when the fragment is attached, rather
     * than at construction; the class name is passed as the caller.
     */
    private val permissionLifecycleObserver by lazy {
        PermissionLifecycleObserver(
            registry = requireActivity().activityResultRegistry,
            caller = DialerFragment::class.java.name,
            activity = requireActivity()
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return compose {
            // Reading the collected state here makes DialerScreen recompose on every uiState
            // emission.
            val dialerUiState = viewModel.uiState.collectAsState().value
            DialerScreen(
                state = dialerUiState,
                onDialerScreenAction = viewModel::onDialerScreenAction
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Observers added here live with the fragment, not its view, so they survive view
        // recreation and are added once per fragment instance.
        setupLifecycleObservers()
        observeEventsFlow()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The tone manager is built before the observers are attached.
        setupManagers()
        setupObservers()
        restoreState(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // While resumed, tones are played on the music stream.
        updateAudioStream(AudioManager.STREAM_MUSIC)
        registerBroadcastReceiver()
    }

    override fun onPause() {
        super.onPause()
        requireActivity().hideKeyboard()
        updateAudioStream(AudioManager.USE_DEFAULT_STREAM_TYPE)
        unregisterBroadcastReceiver()
    }

    override fun onDestroy() {
        super.onDestroy()
        releaseAudioStream()
    }

    private fun updateAudioStream(updatedStream: Int) {
        dialerDtmfToneManager?.setupAudioStream(updatedStream)
    }

    private fun releaseAudioStream() {
        dialerDtmfToneManager?.release()
    }

    private fun registerBroadcastReceiver() {
        // The application context is used for both register and unregister, so both reach the same
        // LocalBroadcastManager instance.
        LocalBroadcastManager.getInstance(requireContext().applicationContext)
            .registerReceiver(updateBalanceBroadcastReceiver, IntentFilter("update_balance"))
    }

    private fun unregisterBroadcastReceiver() {
        // An exception while unregistering is logged via captureSilencedExceptions rather than
        // thrown out of onPause.
        try {
            LocalBroadcastManager.getInstance(requireContext().applicationContext)
                .unregisterReceiver(updateBalanceBroadcastReceiver)
        } catch (e: Exception) {
            LogUtils.captureSilencedExceptions(e)
        }
    }

    private fun setupManagers() {
        // onViewCreated runs again after each view recreation, so the previous manager is released
        // before it is replaced.
        dialerDtmfToneManager?.release()
        dialerDtmfToneManager = DialerDtmfToneManager(requireActivity())
    }

    private fun restoreState(savedInstanceState: Bundle?) {
        with(savedInstanceState ?: return) {
            getString(DIALER_BALANCE)
        }
    }

    private fun setupObservers() {
        setupViewModelObservers()
        observeNavigationState()
    }

    // Collected with the fragment's own lifecycle, not the view's
    private fun observeEventsFlow() {
        viewModel.eventsFlow.observeWithLifecycle(this as LifecycleOwner, Lifecycle.State.CREATED) {
            handleEvent(it)
        }
    }

    /**
     * Each event goes to exactly one helper: the permission flow with its number, a snackbar with
     * its string resource, or a tone for the key index.
     */
    private fun handleEvent(event: DialerEvent) = with(Do) {
        when (event) {
            is DialerEvent.RequestPermissionsAndStartCall -> {
                requestPermissionsAndStartCall(event.phoneNumber)
            }

            is DialerEvent.ShowError -> {
                showSnackBar(event.messageResId)
            }

            is DialerEvent.LoadAndPlayDTMFTone -> loadAndPlayDTMFTone(event.index)
        }
    }

    private fun observeNavigationState() {
        // Unlike eventsFlow, this is bound to viewLifecycleOwner, so collection stops when the
        // view is destroyed.
        viewModel.navigationState.observeWithLifecycle(viewLifecycleOwner, Lifecycle.State.CREATED) {
            with(Do) {
                when (it) {
                    is DialerNavigationState.InCallScreen -> navigateToInCall(it.phoneNumber)
                    DialerNavigationState.BuyCreditsScreen -> navigateToBuyCredits()
                }
            }
        }
    }

    private fun setupViewModelObservers() {
        viewModel.error.observe(viewLifecycleOwner) { event ->
            val exception = event?.getContentIfNotConsumed() as? ApiException ?: return@observe

            // Not-authorized logs out even when the fragment is hidden; other errors are shown
            // only while isVisible. A message equal to the no-network string opens the
            // slow-internet dialog, and any other message becomes a toast.
            when {
                exception.statusCode == ApiConstants.API_ERROR_CODE_NOT_AUTHORIZED -> requireContext().logout()
                isVisible -> {
                    if (exception.localizedMessage == getString(R.string.api_err_no_network)) {
                        requireActivity().showSlowInternetDialog(exception.localizedMessage)
                    } else {
                        requireContext().showToast(exception.localizedMessage)
                    }
                }
            }
        }
    }

    private fun setupLifecycleObservers() {
        lifecycle.addObserver(permissionLifecycleObserver)
        // The view model also observes the fragment lifecycle.
        lifecycle.addObserver(viewModel)
    }

    private fun requestPermissionsAndStartCall(phoneNumber: String) {
        // Only a grant starts the call and records analytics through the view model; a denial does
        // nothing here.
        permissionLifecycleObserver.requestCallPermissions(permissionsCallback = { isGranted ->
            if (isGranted) {
                viewModel.onCallPermissionsGranted(phoneNumber)
                viewModel.onCallPermissionsAnalyticsEvent()
            }
        }, analyticsCallback = {
        })
    }

    private fun showSnackBar(messageResId: Int) {
        // Events can arrive whenever the fragment is at least CREATED, so the snackbar is skipped
        // when the fragment is detached or has no view.
        if (!isAdded) return

        view?.rootView?.let { rootView ->
            Snackbar.make(rootView, messageResId, Snackbar.LENGTH_LONG).show()
        }
    }

    private fun navigateToInCall(phoneNumber: String) {
        // Navigation is skipped if the fragment is no longer attached to an activity.
        if (!isAdded) return
        requireActivity().animateStartActivity(
            callNavigator.getCallIntent(
                requireContext(), phoneNumber
            )
        )
    }

    private fun navigateToBuyCredits() {
        startActivity(PurchaseHostActivity.getIntent(requireActivity()))
    }

    private fun loadAndPlayDTMFTone(index: Int) {
        // The key index is passed unchanged to the tone manager.
        dialerDtmfToneManager?.playDTMFTone(index = index)
    }

    fun refreshUserBalance() {
        // Called by the balance broadcast receiver and is also public.
        viewModel.refreshUserData()
    }

    companion object {
        /**
         * Bundle key read in restoreState.
         */
        private const val DIALER_BALANCE = "dialer_balance"
    }
}
