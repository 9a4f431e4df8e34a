/*
 * Hosts the mobile top-up contact picker as a bottom sheet whose Compose screen renders the view
 * model's UI state and forwards back and list actions to it. The view model drives the fragment
 * through three channels: a one-shot start-loading signal that triggers the contact loader, an
 * events flow that asks for contact permissions, and a navigation-state flow that opens the
 * country picker, closes the sheet, or closes it with a chosen number and name. Loaded contacts go
 * back into the view model through the loader's listener. The loader is built in onCreate and the
 * NavController is resolved in onViewCreated, before any observer can use them.
 */
package com.norvoza.ui.marketplace.mobile_topup.contact_selector

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import com.github.jksiezni.permissive.Permissive
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.norvoza.R
import com.norvoza.core.extensions.Do
import com.norvoza.core.extensions.compose
import com.norvoza.core.extensions.isContactReadPermissionGranted
import com.norvoza.core.extensions.isContactWritePermissionGranted
import com.norvoza.core.extensions.navigateSafe
import com.norvoza.core.extensions.observeWithLifecycle
import com.norvoza.domain.features.contacts.model.ContactModel
import com.norvoza.ui.contact_list.ContactListLoader
import com.norvoza.ui.dialogs.AskPermissionsFragment
import com.norvoza.ui.marketplace.mobile_topup.contact_selector.compose.ContactSelectorHostScreen
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ContactSelectorHostFragment : Hilt_ContactSelectorHostFragment(){

    /**
     * Scoped to this fragment; it is also added as an observer of the fragment's lifecycle in
     * setupLifecycleObservers.
     */
    private val viewModel: ContactSelectorHostViewModel by viewModels()
    /**
     * Created in onCreate so it already exists when the startLoading observer, set up later in
     * onViewCreated, calls loadContacts.
     */
    private lateinit var contactListLoader: ContactListLoader
    /**
     * Taken from the parent NavHostFragment rather than from findNavController, and used for every
     * close of the sheet.
     */
    private lateinit var navController: NavController
    /**
     * Kept so onDestroyView can detach it explicitly; it is null while no view exists.
     */
    private var backPressedCallback: OnBackPressedCallback? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return compose {
            val uiState by viewModel.uiState.collectAsState()
            ContactSelectorHostScreen(
                state = uiState,
                onBackPressed = viewModel::onBackClicked,
                onContactListScreenAction = viewModel::onContactListScreenAction,
            )
        }
    }

    /**
     * The NavController is resolved first because the navigation observer and the back callback
     * both call navigateUp on it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupNavController()
        setupObservers()
        setupBackPressHandler()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupContactListLoader()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The cast assumes the base dialog is a BottomSheetDialog and throws if it is not.
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.setOnShowListener { dialogInterface ->
            val bottomSheetDialog = dialogInterface as BottomSheetDialog
            val behavior = bottomSheetDialog.behavior
            // Applied on every show, so the sheet opens fully expanded and cannot be dragged down
            // or left half open.
            behavior.isDraggable = false
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
        return dialog
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the reference lets setupBackPressHandler register a fresh callback when the
        // view is created again.
        backPressedCallback?.remove()
        backPressedCallback = null
    }

    private fun setupBackPressHandler() {
        // Enabled from the start, so while the view is alive each back press closes the sheet
        // through navigateUp instead of the default back handling.
        backPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                navigateBack()
            }
        }
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback!!)
    }

    private fun setupContactListLoader() {
        // The listener passes each finished load's contact list to the view model.
        contactListLoader = ContactListLoader(
            this,
            object : ContactListLoader.ContactListLoaderListener {
                override fun onLoadFinished(contactModels: List<ContactModel>) {
                    viewModel.onContactListReceived(contactModels)
                }
            }
        )
    }

    private fun setupNavController() {
        // Throws ClassCastException if the parent fragment is not a NavHostFragment.
        navController = (parentFragment as NavHostFragment).navController
    }

    private fun setupObservers() {
        setupLifecycleObservers()
        setupViewModelObservers()
        observeNavigationState()
        observeEventsFlow()
    }

    private fun observeEventsFlow() {
        // Bound to the fragment's own lifecycle at CREATED, not to the view's lifecycle.
        viewModel.eventsFlow.observeWithLifecycle(this, Lifecycle.State.CREATED) { event ->
            handleEvent(event)
        }
    }

    private fun handleEvent(event: ContactSelectorHostEvent) {
        when (event) {
            ContactSelectorHostEvent.RequestContactListPermissions -> {
                requestContactListPermissions()
            }
        }
    }

    private fun requestContactListPermissions() {
        // Skips the request once the sheet is no longer visible.
        if (!isVisible) {
            return
        }
        val isReadPermissionGranted = requireContext().isContactReadPermissionGranted()
        val isWritePermissionGranted = requireContext().isContactWritePermissionGranted()
        // The request runs when either read or write access is missing; it also asks for
        // GET_ACCOUNTS, and AskPermissionsFragment supplies the rationale.
        if (!isReadPermissionGranted || !isWritePermissionGranted) {
            Permissive.Request(
                "android.permission.READ_CONTACTS",
                "android.permission.WRITE_CONTACTS",
                "android.permission.GET_ACCOUNTS",
            ).withRationale(AskPermissionsFragment()).whenPermissionsResultReceived { _, _ ->
                // A refusal is not asked again; the sheet stays open, so the number can still be
                // entered by hand, and onResume shows the current permission state.
            }.execute(requireActivity())
        }
    }

    private fun setupViewModelObservers() {
        viewModel.startLoading.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotConsumed()?.takeIf { it }?.let {
                contactListLoader.loadContacts()
            }
        }
    }

    private fun setupLifecycleObservers() {
        // Registers the view model on the fragment lifecycle, not the view lifecycle.
        lifecycle.addObserver(viewModel)
    }

    private fun observeNavigationState() {
        // Bound to the fragment lifecycle at STARTED, unlike the events flow, which uses CREATED.
        viewModel.navigationState.observeWithLifecycle(this, Lifecycle.State.STARTED) { state ->
            Do exhaustive when (state) {
                is ContactSelectorHostNavigationState.CountrySelectorScreen -> {
                    findNavController().navigateSafe(R.id.action_add_credits_to_country_picker)
                    // The result listener is registered right after navigating and tied to this
                    // fragment; setting it again for the same key replaces the earlier one, and
                    // the returned bundle goes straight to the view model.
                    parentFragmentManager.setFragmentResultListener(
                        "country_picker_request_key",
                        this
                    ) { _, bundle -> viewModel.onCountryBundleReceived(bundle) }
                }

                ContactSelectorHostNavigationState.NavigateBack -> navigateBack()

                is ContactSelectorHostNavigationState.SetResultAndNavigateBack -> {
                    setResultAndNavigateBack(
                        phoneNumber = state.phoneNumber,
                        contactName = state.name
                    )
                }
            }
        }
    }

    private fun setResultAndNavigateBack(phoneNumber: String, contactName: String) {
        val bundle = Bundle()
        bundle.putString("phone_number_result_key", phoneNumber)
        bundle.putString("contact_name_result_key", contactName)
        // The phone number and contact name are published under contact_selector_request_key
        // before navigating up, so the caller's listener receives both values together.
        setFragmentResult("contact_selector_request_key", bundle)
        navController.navigateUp()
    }

    private fun navigateBack() {
        // Uses the same upward navigation as the result path, but sets no fragment result.
        navController.navigateUp()
    }
}
