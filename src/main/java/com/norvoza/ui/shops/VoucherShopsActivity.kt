/*
 * Hosts the voucher shops screen: onCreate renders VoucherShopsScreen from the view model's state,
 * collected as Compose state so the screen recomposes on each new value, then subscribes to error
 * events. Each error event is handled once: a 401 status logs out; otherwise, unless the activity
 * is finishing, a no-network message opens a dialog and any other message shows a toast.
 */
package com.norvoza.ui.shops

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import com.norvoza.R
import com.norvoza.extensions.view.compose
import com.norvoza.extensions.view.logout
import com.norvoza.extensions.view.showSlowInternetDialog
import com.norvoza.extensions.view.showToast
import com.norvoza.ui.shops.adapter.ShopsAdapter
import com.norvoza.viewmodels.VoucherShopsViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class VoucherShopsActivity : Hilt_VoucherShopsActivity() {

    companion object {
        /**
         * Builds an explicit Intent for this activity with no extras.
         */
        fun create(context: Context): Intent {
            return Intent(context, VoucherShopsActivity::class.java)
        }
    }

    @Inject lateinit var adapterTalk360: ShopsAdapter
    @Inject lateinit var adapterFirstVoucher: ShopsAdapter
    @Inject lateinit var adapterBlueVoucher: ShopsAdapter

    private val viewModel: VoucherShopsViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        compose {
            val viewState by viewModel.state.collectAsState()
            VoucherShopsScreen(
                state = viewState,
                onBackPressed = { finish() }
            )
        }
        // observe(this) binds the observer to this activity's lifecycle, so it stops receiving
        // events once the activity is destroyed.
        initObservers()
    }


    private fun initObservers() {
        viewModel.error.observe(this) { event ->
            // Read the content once: reading it marks the event as consumed
            event.contentIfNotConsumed?.let { error ->
                if (error.statusCode == 401) {
                    logout()
                } else if (!isFinishing) {
                    // A network failure is recognised only by matching the message text against
                    // the string resource, so any differently worded message shows a toast
                    // instead.
                    if (error.localizedMessage == getString(R.string.api_err_no_network)) {
                        showSlowInternetDialog(error.localizedMessage)
                    } else {
                        showToast(error.localizedMessage)
                    }
                }
            }
        }
    }
}
