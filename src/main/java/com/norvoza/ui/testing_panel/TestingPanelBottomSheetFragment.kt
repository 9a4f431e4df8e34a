/*
 * Hosts a Compose testing panel with a WebView inside a bottom sheet and answers JavaScript bridge
 * calls with test dialogs and fixed callback results. The fragment registers its activity-scoped
 * view model as a lifecycle observer and renders its UI state. It forwards menu clicks and UI
 * events to the view model, and it watches the navigation and message streams so it can dismiss
 * the sheet, return to the menu or show a toast. The WebView reference arrives through a callback
 * once the composable creates it, and every result is sent through that reference, so a result
 * produced before then is dropped. The sheet is forced to full window height and kept expanded.
 */
package com.norvoza.ui.testing_panel

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.Toast
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.norvoza.R
import com.norvoza.core.extensions.Do
import com.norvoza.core.extensions.compose
import com.norvoza.core.extensions.displayNoActionDialog
import com.norvoza.core.extensions.displayOptionDialog
import com.norvoza.core.extensions.displaySendActionDialog
import com.norvoza.core.extensions.getWindowHeight
import com.norvoza.core.extensions.observeWithLifecycle
import com.norvoza.core.extensions.sendCallbackResult
import com.norvoza.javascriptInterfaces.JavascriptInterfaceCallback
import com.norvoza.javascriptInterfaces.JavascriptInterfaceMethod
import com.norvoza.javascriptInterfaces.JavascriptMethodHandler
import com.norvoza.ui.testing_panel.compose.TestingPanelScreen

/**
 * Passes itself as the JavascriptInterfaceCallback, so bridge calls from the page come back to
 * onJavascriptInterfaceTriggered.
 */
class TestingPanelBottomSheetFragment :
    BottomSheetDialogFragment(),
    JavascriptInterfaceCallback {
    /**
     * The view model is scoped to the host activity, so its state outlives a dismissed sheet and
     * is shared with anything else in that activity that uses it.
     */
    private val viewModel: TestingPanelViewModel by activityViewModels()
    /**
     * Called after the framework has finished its own dismiss handling, once for each dismissal.
     */
    var dismissListener: (() -> Unit)? = null

    /**
     * Stays null until the composable reports its WebView, and is never cleared afterwards.
     */
    private var webView: WebView? = null

    /**
     * Handed down to TestingPanelScreen so the composable can give its WebView back to the
     * fragment.
     */
    private val webViewCallback = object : WebViewCallback {
        override fun onWebViewInitialized(webView: WebView) {
            this@TestingPanelBottomSheetFragment.webView = webView
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model must observe this fragment's lifecycle, so it is registered before any
        // view or dialog exists.
        lifecycle.addObserver(viewModel)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = compose {
        // Each new uiState value recomposes the screen.
        val uiState by viewModel.uiState.collectAsState()
        TestingPanelScreen(
            state = uiState,
            handler = JavascriptMethodHandler(this),
            callback = webViewCallback,
            onMenuItemClicked = viewModel::onTestingPanelMenuItemClicked,
            onEvent = viewModel::onTestingPanelUiEvent
        )
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The bottom sheet container only exists once the dialog is shown, so sizing waits for the
        // show event.
        dialog.setOnShowListener { dialogInterface ->
            setupFullHeight(dialogInterface as BottomSheetDialog)
        }

        // Only the key-up of Back is consumed and turned into a keyboard-done event, so Back does
        // not close the dialog. The key-down and every other key return false and keep their
        // default handling.
        dialog.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                viewModel.onTestingPanelUiEvent(TestingPanelUiEvent.KeyboardDoneButtonClicked)
                true
            } else false
        }
        return dialog
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissListener?.invoke()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeNavigationState()
        observeMessages()
    }


    override fun onResume() {
        super.onResume()
        // Sent on every resume, including the first one after creation.
        viewModel.onTestingPanelUiEvent(TestingPanelUiEvent.BottomSheetResumed)
    }

    private fun observeMessages() {
        // Collection starts at the CREATED state, so messages are shown as toasts even while the
        // sheet is not resumed.
        viewModel.showMessage.observeWithLifecycle(
            this@TestingPanelBottomSheetFragment as LifecycleOwner,
            Lifecycle.State.CREATED
        ) { message ->
            Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
        }
    }

    private fun observeNavigationState() {
        viewModel.navigationState.observeWithLifecycle(
            fragment = this@TestingPanelBottomSheetFragment,
            Lifecycle.State.CREATED
        ) { action ->
            Do exhaustive when (action) {
                TestingPanelNavigationState.DismissDialog -> {
                    dismiss()
                }

                TestingPanelNavigationState.BackToMenu -> {
                    navigateBackToMenu()
                }
            }
        }
    }

    /**
     * Sets the sheet container's height to the window height and opens it expanded. With a 2000 px
     * window the container becomes 2000 px tall. If the container id is not found, nothing
     * changes.
     */
    private fun setupFullHeight(bottomSheetDialog: BottomSheetDialog) {
        val bottomSheet = bottomSheetDialog.findViewById<FrameLayout>(
            com.google.android.material.R.id.design_bottom_sheet
        )
        bottomSheet?.let {
            val behavior = BottomSheetBehavior.from(it)
            val layoutParams = it.layoutParams
            val windowHeight = requireContext().getWindowHeight()
            layoutParams?.height = windowHeight
            it.layoutParams = layoutParams
            behavior.state = BottomSheetBehavior.STATE_EXPANDED

            behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    // Whenever the user starts dragging, the state is set back to expanded, so the
                    // sheet cannot be dragged down to collapse.
                    if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                        // Prevent collapse and keep it expanded
                        behavior.state = BottomSheetBehavior.STATE_EXPANDED
                    }
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {}
            })
        }
    }

    // JS HANDLER

    override fun onJavascriptInterfaceTriggered(method: JavascriptInterfaceMethod) {
        // Each bridge method gets its own canned response: a plain notice, a confirm-to-send
        // dialog, a true/false choice, an immediate result, or nothing.
        when (method) {
            // NO ACTION NEEDED
            JavascriptInterfaceMethod.Logout,
            JavascriptInterfaceMethod.Back,
            JavascriptInterfaceMethod.Close,
            JavascriptInterfaceMethod.SelectShareCreditContact,
            JavascriptInterfaceMethod.ShowBringAFriend,
            JavascriptInterfaceMethod.PrepareOtpCapture,
            JavascriptInterfaceMethod.PromptSignIn,
            JavascriptInterfaceMethod.OpenIntercom,
            JavascriptInterfaceMethod.OpenHomePage,
            is JavascriptInterfaceMethod.BringAFriend,
            is JavascriptInterfaceMethod.Trigger,
            is JavascriptInterfaceMethod.ShareCredit,
            is JavascriptInterfaceMethod.VoucherRedemptionResult,
            is JavascriptInterfaceMethod.CopyText,
            is JavascriptInterfaceMethod.TrackEvent,
            is JavascriptInterfaceMethod.TrackScreenView,
            is JavascriptInterfaceMethod.OpenNativeBrowser,
            is JavascriptInterfaceMethod.SetCredentials -> {
                // Only the method's simple class name is shown, and nothing is sent back to the
                // page.
                requireActivity().displayNoActionDialog(method::class.java.simpleName)
            }

            is JavascriptInterfaceMethod.GetPromoCode -> {
                val fakePromocode = "promocode"
                // The fixed code is sent only after the user confirms the dialog.
                requireActivity().displaySendActionDialog(method.toString(), fakePromocode) {
                    webView?.sendCallbackResult(
                        method.callback,
                        fakePromocode,
                        fakePromocode
                    )
                }
            }

            is JavascriptInterfaceMethod.RequestFlashCallPermissions -> {
                // The dialog's positive or negative button becomes the boolean value sent with
                // "success".
                requireActivity().displayOptionDialog(
                    positiveResId = R.string.testing_panel_js_playground_true,
                    negativeResId = R.string.testing_panel_js_playground_false,
                    message = getString(
                        R.string.testing_panel_js_playground_message_placeholder,
                        method.toString()
                    ),
                ) { value ->
                    webView?.sendCallbackResult(method.callback, "success", value)
                }
            }

            is JavascriptInterfaceMethod.StartFlashCallVerification -> {
                requireActivity().displayOptionDialog(
                    positiveResId = R.string.testing_panel_js_playground_true,
                    negativeResId = R.string.testing_panel_js_playground_false,
                    message = getString(
                        R.string.testing_panel_js_playground_message_placeholder,
                        method.toString()
                    ),
                ) { value ->
                    webView?.sendCallbackResult(method.callback, "success", value)
                }
            }

            is JavascriptInterfaceMethod.VerifyUser -> {
                // Choosing the positive button sends the string "token", the negative one sends
                // null.
                requireActivity().displayOptionDialog(
                    positiveResId = R.string.testing_panel_js_playground_token,
                    negativeResId = R.string.testing_panel_js_playground_no_token,
                    message = getString(
                        R.string.testing_panel_js_playground_message_placeholder,
                        method.toString()
                    ),
                ) { value ->
                    webView?.sendCallbackResult(method.callback, "token", if (value) "token" else null)
                }
            }

            is JavascriptInterfaceMethod.SendSupportEmail -> {
                // Shows the email address with an "email" action, and its confirm lambda sends
                // nothing back.
                requireActivity().displaySendActionDialog(
                    methodName = method.emailAddress,
                    action = "email"
                ) { }
            }

            is JavascriptInterfaceMethod.ConsentMode -> {
                requireActivity().displaySendActionDialog(method.toString(), "Consents") {
                    // After confirmation the page receives this fixed map: necessary and marketing
                    // are granted, analytics is denied.
                    val consents = hashMapOf(
                        "necessary" to true,
                        "analytics" to false,
                        "marketing" to true
                    )
                    webView?.sendCallbackResult(
                        method.callback,
                        consents
                    )
                }
            }


            is JavascriptInterfaceMethod.SelectContact,
            is JavascriptInterfaceMethod.RequestUserAccountAndToken -> {}

            is JavascriptInterfaceMethod.GetStoreCurrency -> {
                // Answered at once without a dialog, always with EUR.
                val data = hashMapOf(
                    "currency" to "EUR" // ISO 4217 (USD, CAD, NZD, GBP, EUR...)
                )
                webView?.sendCallbackResult(method.callback, data)
            }

            is JavascriptInterfaceMethod.StartFirebaseVerification,
            is JavascriptInterfaceMethod.SubmitFirebaseOtp -> {}
        }
    }

    private fun navigateBackToMenu() {
        // Returning to the menu reuses the same path as a menu click on the MENU item.
        viewModel.onTestingPanelMenuItemClicked(TestingPanelMenuItem.MENU)
    }
}
