/*
 * Hosts the contact list screen: a Compose view renders the uiState of ContactListViewModel and
 * sends screen actions back to it, while this fragment turns the view model's one-shot events and
 * navigation states into permission requests, dialogs and activity launches. The view model is
 * shared with the host activity and is also registered as an observer of this fragment's
 * lifecycle. Contacts load through a ContactListLoader built in onCreate. Loading starts only when
 * the startLoading signal carries true, and the result goes back through onContactListReceived.
 * Permission prompts go through a PermissionLifecycleObserver for calls and through Permissive for
 * contact access.
 */
package com.norvoza.ui.contact_list

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import com.github.jksiezni.permissive.Permissive
import com.norvoza.R
import com.norvoza.core.extensions.Do
import com.norvoza.core.extensions.addAppAccount
import com.norvoza.core.extensions.compose
import com.norvoza.core.extensions.isContactReadPermissionGranted
import com.norvoza.core.extensions.isContactWritePermissionGranted
import com.norvoza.core.extensions.observeWithLifecycle
import com.norvoza.core.extensions.showMultipleChoiceDialog
import com.norvoza.core.lifecycle.PermissionLifecycleObserver
import com.norvoza.domain.features.contacts.model.ContactModel
import com.norvoza.ui.call.navigation.CallNavigator
import com.norvoza.ui.contact_details.ContactDetailsActivity
import com.norvoza.ui.contact_list.compose.ContactListScreen
import com.norvoza.ui.dialogs.AskPermissionsFragment
import com.norvoza.ui.purchase.host.PurchaseHostActivity
import com.norvoza.ui.webview.activity.WebViewHostActivity
import com.norvoza.ui.webview.activity.WebViewHostStartPage
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class ContactListFragment : Hilt_ContactListFragment() {

    /**
     * Assigned in onCreate by setupContactListLoader. The startLoading observer that uses it is
     * attached later, in onViewCreated, so it is set before any use.
     */
    private lateinit var contactListLoader: ContactListLoader

    @Inject
    lateinit var callNavigator: CallNavigator

    /**
     * activityViewModels scopes the instance to the host activity, so other fragments of that
     * activity share the same state and events.
     */
    private val viewModel: ContactListViewModel by activityViewModels()

    /**
     * Lazy because requireActivity throws until the fragment is attached; the first access happens
     * in onCreate. The class name is passed in together with the activity's result registry.
     */
    private val permissionLifecycleObserver by lazy {
        PermissionLifecycleObserver(
            requireActivity().activityResultRegistry,
            ContactListFragment::class.java.name,
            requireActivity()
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The loader is built first, so it exists before any observer that can call it.
        setupContactListLoader()
        setupLifecycleObservers()
        observeEventsFlow()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = compose {
        // collectAsState recomposes ContactListScreen whenever uiState emits.
        val state by viewModel.uiState.collectAsState()

        ContactListScreen(state, onContactListScreenAction = viewModel::onContactListScreenAction)
    }

    override fun onStart() {
        // LifecycleRegistry ignores an observer it already holds, so repeating the onCreate
        // registration here does not duplicate callbacks.
        setupCallPermissionObserver()
        super.onStart()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupObservers()
    }

    private fun setupLifecycleObservers() {
        // The view model follows this fragment's lifecycle, not the activity's.
        lifecycle.addObserver(viewModel)
        setupCallPermissionObserver()
    }

    private fun setupCallPermissionObserver() {
        lifecycle.addObserver(permissionLifecycleObserver)
    }

    private fun setupObservers() {
        setupViewModelObservers()
        observeNavigationState()
    }

    private fun observeEventsFlow() {
        // Collection runs from CREATED rather than STARTED, so events can arrive while the
        // fragment is stopped; the permission handlers then return early unless the fragment is
        // visible.
        viewModel.eventsFlow.observeWithLifecycle(
            lifecycleOwner = this@ContactListFragment,
            minActiveState = Lifecycle.State.CREATED
        ) { event ->
            handleEvent(event)
        }
    }

    private fun handleEvent(event: ContactListEvent) {
        when (event) {
            is ContactListEvent.RequestCallPermissions -> requestCallPermissions()
            is ContactListEvent.RequestContactListPermissions -> requestContactListPermissions()
            is ContactListEvent.StartSyncAdapter -> requireActivity().addAppAccount()
            is ContactListEvent.ShowShareCreditDialog -> showShareCreditDialog(event.contactModel)
        }
    }

    private fun setupViewModelObservers() {
        // Observed with viewLifecycleOwner, so the observer is removed along with the view.
        // Loading starts only when the unwrapped content is true, and a null result is skipped.
        viewModel.startLoading.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotConsumed()?.let { isEnabled ->
                if (isEnabled) {
                    contactListLoader.loadContacts()
                }
            }
        }
    }

    private fun observeNavigationState() {
        // The Fragment overload collects on the view lifecycle
        viewModel.navigationState.observeWithLifecycle(
            this@ContactListFragment,
            minActiveState = Lifecycle.State.STARTED
        ) { state ->
            Do exhaustive when (state) {
                ContactListNavigationState.BuyCreditsScreen -> navigateToBuyCredits()
                is ContactListNavigationState.ContactDetailsScreen -> navigateToContactDetails(
                    state.contactModel
                )
                is ContactListNavigationState.ShareCreditScreen -> navigateToShareCredit(
                    state.firstNumber
                )
                is ContactListNavigationState.InCallScreen -> navigateToInCall(
                    state.currentPhoneNumber,
                    state.contactName
                )
            }
        }
    }

    private fun setupContactListLoader() {
        contactListLoader = ContactListLoader(
            this,
            object : ContactListLoader.ContactListLoaderListener {
                // Loader results are passed to the view model rather than kept here.
                override fun onLoadFinished(contactModels: List<ContactModel>) {
                    viewModel.onContactListReceived(contactModels)
                }
            }
        )
    }

    private fun requestCallPermissions() {
        // When the fragment isn't visible, the request is dropped, not deferred.
        if (!isVisible) return

        permissionLifecycleObserver.requestCallPermissions(
            analyticsCallback = {
                viewModel.onCallPermissionsAnalyticsEvent()
            },
            permissionsCallback = { isGranted ->
                if (isGranted) {
                    // Only on a grant is the view model told and an app account added; a denial
                    // triggers nothing here.
                    viewModel.onCallPermissionsGranted()
                    requireActivity().addAppAccount()
                }
            }
        )
    }

    private fun requestContactListPermissions() {
        if (!isVisible) return

        val isContactReadPermissionGranted = requireContext().isContactReadPermissionGranted()
        val isContactWritePermissionGranted = requireContext().isContactWritePermissionGranted()

        // A prompt appears if either read or write access is missing. GET_ACCOUNTS is requested as
        // well but isn't checked beforehand, so when both contact permissions are already granted
        // nothing is asked.
        if (!isContactReadPermissionGranted || !isContactWritePermissionGranted) {
            val request = Permissive.Request(
                Manifest.permission.READ_CONTACTS,
                Manifest.permission.WRITE_CONTACTS,
                Manifest.permission.GET_ACCOUNTS
            )
                .withRationale(AskPermissionsFragment())
                .whenPermissionsResultReceived { _, permissionsDeclined ->
                    // A declined permission is not asked again at once.
                    viewModel.onCallPermissionsAnalyticsEvent()
                }

            // Permissive runs the request against the host activity, with AskPermissionsFragment
            // supplied as the rationale.
            request.execute(requireActivity())
        }
    }

    private fun navigateToShareCredit(firstNumber: String) {
        val bundle = Bundle()
        // The number reaches WebViewHostActivity inside this bundle under the phone_number key.
        bundle.putString("phone_number", firstNumber)
        val intent = WebViewHostActivity.getIntent(
            requireActivity(),
            WebViewHostStartPage.SHARE_CREDITS,
            bundle
        )
        startActivity(intent)
    }

    private fun navigateToBuyCredits() {
        startActivity(PurchaseHostActivity.getIntent(requireActivity()))
    }

    private fun navigateToContactDetails(contactModel: ContactModel) {
        // Started from the activity, so the result for request code 1 goes to the activity's
        // onActivityResult, not to this fragment.
        requireActivity().startActivityForResult(
            ContactDetailsActivity.getIntent(requireActivity(), contactModel),
            1
        )
    }

    private fun navigateToInCall(currentPhoneNumber: String?, contactName: String?) {
        // Either argument may be null; callNavigator builds the call intent from whatever is
        // given.
        startActivity(callNavigator.getCallIntent(requireContext(), currentPhoneNumber, contactName))
    }

    private fun showShareCreditDialog(contactModel: ContactModel) {
        // Two slots: index 0 holds the call action and index 1 the share-credit action, matching
        // the index later reported as which.
        val dialogItems: Array<String> = arrayOf("", "")
        // For example, a contact named Home yields the call label followed by " Home". An empty
        // name falls back to firstNumber for both labels.
        if (contactModel.name.isNotEmpty()) {
            dialogItems[0] = getString(R.string.dialer_call) + " " +
                contactModel.name
            dialogItems[1] = getString(R.string.favorite_share_credit_share_action) + " " +
                contactModel.name
        } else {
            dialogItems[0] = getString(R.string.dialer_call) + " " + contactModel.firstNumber
            dialogItems[1] = getString(R.string.favorite_share_credit_share_action) + " " +
                contactModel.firstNumber
        }

        requireContext().showMultipleChoiceDialog(
            title = getString(R.string.favorite_share_credit_action_sheet_message),
            items = dialogItems
        ) { which, _ ->
            viewModel.onShareCreditDialogActionClicked(which, contactModel)
        }
    }
}
