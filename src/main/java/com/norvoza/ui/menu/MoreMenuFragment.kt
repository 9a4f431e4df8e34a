/*
 * Shows a menu screen with the account balance, the user's number and menu rows, some shown only
 * when the user has the matching feature, and hands each row tap to the parent fragment through
 * IFragmentChooser. Data arrives as LiveData from MoreMenuViewModel, observed for the view's
 * lifetime. onResume requests balance and user info and starts listening for an "update_balance"
 * local broadcast that refreshes the balance; onPause stops listening.
 */
package com.norvoza.ui.menu

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.norvoza.R
import com.norvoza.api.ApiException
import com.norvoza.databinding.FragmentMoreMenuBinding
import com.norvoza.extensions.utils.captureSilencedExceptions
import com.norvoza.extensions.view.logout
import com.norvoza.extensions.view.showToast
import com.norvoza.interfaces.IFragmentChooser
import com.norvoza.ui.share_credit.ShareCreditFragment
import com.norvoza.viewmodels.MoreMenuViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class MoreMenuFragment : Hilt_MoreMenuFragment() {
    private lateinit var binding: FragmentMoreMenuBinding
    private val viewModel: MoreMenuViewModel by viewModels()
    private var parentFragment: IFragmentChooser? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = FragmentMoreMenuBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The nullable cast gives null when there is no parent fragment, and then every click
        // handler does nothing. A parent that does not implement IFragmentChooser makes this cast
        // throw.
        parentFragment = getParentFragment() as IFragmentChooser?

        binding.tvAppversion.text = getString(R.string.app_version, "7.5.5")

        // The balance observer is what hides the loader that onResume shows. When tvColor is null,
        // the price text keeps its previous color.
        viewModel.balance.observe(viewLifecycleOwner) { balance ->
            balance.tvColor?.let { color ->
                binding.textPrice.setTextColor(ContextCompat.getColor(requireContext(), color))
            }
            binding.textPrice.text = balance.balance
            binding.loader.visibility = View.GONE
        }

        // A null userInfo is ignored, so the rows keep their current visibility. The voucher row
        // needs claim_voucher true and company_caller false; for example, claim_voucher true with
        // company_caller true hides it.
        viewModel.userInfo.observe(viewLifecycleOwner) { userInfo ->
            if (userInfo != null) {
                binding.toolbarMore.tvSubTitle.text = " ${userInfo.msisdn}"
                binding.layoutClaimVoucher.visibility =
                    if (userInfo.enabled_features.claim_voucher && !userInfo.company_caller) View.VISIBLE else View.GONE
                binding.layoutAffiliate.visibility = if (userInfo.enabled_features.add_affiliate_code) View.VISIBLE else View.GONE
            }
        }

        // Each error is acted on only when getContentIfNotConsumed returns an exception. A 401
        // logs out even when the fragment is hidden, while other errors show a toast only while
        // the fragment is added and visible.
        viewModel.error.observe(viewLifecycleOwner) { error ->
            error.getContentIfNotConsumed()?.let { apiException ->
                if (apiException.statusCode == 401) {
                    requireContext().logout()
                } else {
                    if (isAdded && isVisible) {
                        requireContext().showToast(apiException.localizedMessage)
                    }
                }
            }
        }

        setListeners()
    }

    private fun setListeners() {
        binding.layoutRates.setOnClickListener {
            parentFragment?.showFragment(RatesFragment::class.java)
        }
        binding.layoutIntroFriends.setOnClickListener {
            parentFragment?.showFragment(BringAFriendFragment::class.java)
        }
        binding.layoutShareCredit.setOnClickListener {
            parentFragment?.showFragment(ShareCreditFragment::class.java)
        }
        binding.layoutClaimVoucher.setOnClickListener {
            parentFragment?.showFragment(RedeemVoucherFragment::class.java)
        }
        binding.layoutAffiliate.setOnClickListener {
            parentFragment?.showFragment(AffiliateFragment::class.java)
        }
        binding.layoutSupport.setOnClickListener {
            // The Support row is the only one that passes arguments: SupportFragment.RATING set to
            // 5.
            val bundle = bundleOf(
                SupportFragment.RATING to 5
            )
            parentFragment?.showFragment(SupportFragment::class.java, bundle)
        }
        binding.layoutAccount.setOnClickListener {
            parentFragment?.showFragment(AccountFragment::class.java)
        }
        binding.llBuyCredit.setOnClickListener {
            parentFragment?.showFragment(WebshopFragment::class.java)
        }
    }

    /**
     * The receiver is created once per fragment instance, so onPause unregisters the same object
     * that onResume registered.
     */
    private val updateBalanceBroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // UPDATE BALANCE
            viewModel.displayBalance()
        }
    }

    override fun onResume() {
        super.onResume()

        binding.moreScrollview.scrollBy(0, 1)
        binding.moreScrollview.scrollBy(0, -1)

        // The loader is shown before the balance request, and the balance observer hides it when a
        // value arrives.
        binding.loader.visibility = View.VISIBLE

        viewModel.displayBalance()
        viewModel.getUserInfo()

        // register to listen to the update_balance broadcast
        LocalBroadcastManager.getInstance(requireContext().applicationContext)
            .registerReceiver(updateBalanceBroadcastReceiver, IntentFilter("update_balance"))
    }

    override fun onPause() {
        super.onPause()
        // stop listening for update_balance broadcast
        try {
            LocalBroadcastManager.getInstance(requireContext().applicationContext)
                .unregisterReceiver(updateBalanceBroadcastReceiver)
        } catch (e: Exception) {
            captureSilencedExceptions(e)
        }

    }
}
