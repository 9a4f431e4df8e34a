/*
 * Shows the Compose call-history screen, feeding it the view model's state and routing its
 * callbacks to calling a number, deleting an entry, switching to the contacts tab or opening the
 * purchase flow. onCreate builds a permission observer from the activity's result registry and
 * attaches both it and the view model to this fragment's lifecycle. Calls first go through that
 * observer, then start InCallActivity. View-model errors are observed per view lifecycle and
 * become a logout, a slow-internet dialog or a toast.
 */
package com.norvoza.ui.call_history

import android.Manifest
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.fragment.app.viewModels
import com.norvoza.R
import com.norvoza.data.local.db.CallHistoryDatabaseService
import com.norvoza.extensions.view.compose
import com.norvoza.extensions.view.hideKeyboard
import com.norvoza.extensions.view.logout
import com.norvoza.extensions.view.showSlowInternetDialog
import com.norvoza.extensions.view.showToast
import com.norvoza.manager.call.CallPermissionLifecycleObserver
import com.norvoza.ui.MainActivity
import com.norvoza.ui.call.InCallActivity
import com.norvoza.ui.compose.call_history.CallHistoryScreen
import com.norvoza.ui.purchase.host.PurchaseHostActivity
import com.norvoza.viewmodels.CallHistoryViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class NewCallHistoryFragment : Hilt_NewCallHistoryFragment() {

    internal val viewModel by viewModels<CallHistoryViewModel>()

    @Inject
    lateinit var callHistoryDatabaseService: CallHistoryDatabaseService

    private lateinit var observer: CallPermissionLifecycleObserver

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Built here because requestPermissions and requestPermissionsAndCallNumber both read this
        // lateinit field, and they only run once the view exists.
        observer =
            CallPermissionLifecycleObserver(
                requireActivity().activityResultRegistry,
                "CallHistoryFragment",
                requireActivity()
            )
        lifecycle.addObserver(observer)
        // The view model is itself a lifecycle observer, so it receives this fragment's lifecycle
        // events.
        lifecycle.addObserver(viewModel)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return compose {
            CallHistoryScreen(
                state = viewModel.state.collectAsState().value,
                onCallClick = { metaCall -> onHistoryItemClick(metaCall.number) },
                onItemLongTap = { call -> viewModel.deleteCall(call) },
                onOpenContactsButtonClicked = { openContacts() },
                onBuyCreditButtonClicked = { onBuyCreditButtonClicked() }
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Posted so the permission request runs after the current message, once the view is
        // attached, instead of inside onViewCreated.
        view.post { requestPermissions() }
        initObservers()
    }

    override fun onPause() {
        super.onPause()
        requireActivity().hideKeyboard()
    }

    private fun requestPermissions() {
        // Skips the request when the fragment is hidden or no longer shown by the time the posted
        // action runs.
        if (!isVisible) return

        // Runtime permissions only exist from API level M. Below that, nothing is requested here.
        // The first callback is empty, so this request only asks up front.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            observer.callPermissions(
                arrayOf(
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.READ_PHONE_STATE
                ),
                {
                },
                {
                    // The second callback only records an analytics event through the view model.
                    viewModel.onCallPermissionsAnalyticsEvent()
                },
            )
        }
    }


    private fun initObservers() {
        // Bound to viewLifecycleOwner so observation stops with the view. An event whose content
        // was already consumed gives null and is skipped.
        viewModel.error.observe(viewLifecycleOwner) { event ->
            event.contentIfNotConsumed?.let { status ->
                if (status.statusCode == 401) {
                    requireContext().logout()
                } else {
                    if (isVisible) {
                        // The exact localized text decides the case. A message equal to the
                        // no-network string opens the dialog, and any other message becomes a
                        // toast.
                        if (status.localizedMessage == getString(R.string.api_err_no_network)) {
                            requireActivity().showSlowInternetDialog(status.localizedMessage)
                        } else {
                            requireContext().showToast(status.localizedMessage)
                        }
                    }
                }
            }
        }
    }

    internal fun onHistoryItemClick(number: String?) {
        // A null number does nothing.
        number?.let { requestPermissionsAndCallNumber(number) }
    }

    private fun requestPermissionsAndCallNumber(number: String) {
        if (!isVisible) return

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The call path also asks for READ_CONTACTS and passes startCall as the first
            // callback. Below M, the call starts directly.
            observer.callPermissions(
                arrayOf(
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.READ_CONTACTS,
                    Manifest.permission.READ_PHONE_STATE
                ),
                { startCall(number) },
                {
                    viewModel.onCallPermissionsAnalyticsEvent()
                },
            )
        } else {
            startCall(number)
        }
    }

    private fun startCall(
        number: String,
    ) {
        // The permission callback may arrive after the fragment is detached. requireActivity would
        // then throw, so nothing is started.
        if (isAdded) {
            startActivity(
                InCallActivity.getIntent(
                    requireActivity(),
                    number,
                )
            )
            // Called right after startActivity so the fade animations apply to this transition.
            requireActivity().overridePendingTransition(
                R.anim.fade_in,
                R.anim.fade_out
            )
        }
    }

    /**
     * The cast requires the host to be MainActivity. Any other host throws ClassCastException.
     */
    internal fun openContacts() {
        (requireActivity() as MainActivity).selectMenuItemInBottomBar(R.id.contacts)
    }

    internal fun onBuyCreditButtonClicked() {
        requireActivity().startActivity(
            PurchaseHostActivity.getIntent(requireActivity())
        )
    }
}
