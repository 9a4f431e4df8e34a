/*
 * Shows the outcome of a finished call and collects a star rating and optional problem chips,
 * sending each rating change to CallSummaryViewModel. setData must run after the view exists
 * because it writes to the binding. It stores the CallSummary that later rating, chip, close and
 * support actions read. Observers on the view model switch between the low-balance panel and the
 * rating panel, and start the Play in-app review flow from either of two triggers. Close and
 * Continue store duration and stars for those review rules and then return to MainActivity's
 * current fragment.
 */
package com.norvoza.ui.call_summary

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.webkit.SslErrorHandler
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.RatingBar
import android.widget.Toast
import androidx.core.view.children
import androidx.fragment.app.viewModels
import com.google.android.material.chip.Chip
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.android.play.core.tasks.Task
import com.norvoza.R
import com.norvoza.data.local.ExperiencesRating
import com.norvoza.data.network.model.CallRatingInformation
import com.norvoza.databinding.CallSummaryBinding
import com.norvoza.domain.localdb.iar.model.CallValues
import com.norvoza.domain.shops.model.BalanceParameters
import com.norvoza.extensions.utils.captureSilencedExceptions
import com.norvoza.extensions.view.logout
import com.norvoza.extensions.view.showToast
import com.norvoza.models.CallSummary
import com.norvoza.models.Page
import com.norvoza.ui.MainActivity
import com.norvoza.util.EventTracker
import com.norvoza.util.StringUtils
import com.norvoza.viewmodels.CallSummaryViewModel
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale

@AndroidEntryPoint
class CallSummaryFragment : Hilt_CallSummaryFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; outside that window the binding getter
     * throws, so late callbacks and setData calls must not touch views then.
     */
    private var _binding: CallSummaryBinding? = null
    private val binding: CallSummaryBinding get() = _binding!!

    /**
     * Last whole star count chosen, or 0 when nothing or less than one star is set; it goes into
     * every rating sent, into CallValues and into the support bundle.
     */
    private var starsQtyRating = 0
    private val viewModel: CallSummaryViewModel by viewModels()
    /**
     * Replaced on every activateInAppRating call; being lateinit, it throws if read before the
     * first activation.
     */
    private lateinit var manager: ReviewManager
    private lateinit var reviewInfo: ReviewInfo

    /**
     * Chip flags are recomputed as a whole by handleChipSelected and reused by low-star ratings in
     * sendCallQualityRating.
     */
    private var echo = false
    private var callDisconnected = false
    private var noSound = false
    private var lowQuality = false
    private var delay = false
    private var other = false
    /**
     * Set only by setData; while null, saveCallValues and rating sends do nothing, and chip sends
     * use an empty call id.
     */
    private var mCallSummary: CallSummary? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Tracked once per fragment creation, not again when only the view is recreated.
        EventTracker.instance().trackScreen(
            "MAIN", "viewed_call_summary_screen"
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Inflated with the fragment's own layoutInflater and not attached to container; the
        // fragment adds the returned root itself.
        _binding = CallSummaryBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setUpListeners()
        // Observers are bound to viewLifecycleOwner, so they stop when the view is destroyed and
        // are added again on the next onViewCreated.
        initObservers()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment does not keep the destroyed view hierarchy alive.
        _binding = null
    }

    private fun initObservers() {
        // The review fires only when the count equals the target exactly. With
        // minimumMinutesToReview 2 and numberOfCallsToReview 3, lengths 1, 3, 5, 4 leave three
        // calls (a length of exactly 2 would not count), so it fires; a fourth qualifying call
        // makes four and it does not.
        viewModel.callHistory.observe(viewLifecycleOwner) { listOfCalls ->
            // Filter by minutes number
            val listOfCallsFilteredByMinutes =
                listOfCalls.filter { it.callLength > viewModel.minimumMinutesToReview }
            val isFirstTimeCondition =
                listOfCallsFilteredByMinutes.size == viewModel.numberOfCallsToReview
            if (isFirstTimeCondition) {
                if (viewModel.iAREnabled) {
                    activateInAppRating()
                }
            }
        }

        viewModel.balanceText.observe(viewLifecycleOwner) { balanceText ->
            showLowBalanceUILogic(balanceText)
        }

        // Becomes true after the view model checks top ratings, which the rating listener requests
        // only on a five-star rating.
        viewModel.historicNumberOfTopRatingsMatches.observe(viewLifecycleOwner) { it ->
            if (it) {
                activateInAppRating()
            }
        }

        // A 401 status logs the user out; other errors show a toast only while the fragment is
        // attached and visible.
        viewModel.error.observe(viewLifecycleOwner) { event ->
            event.contentIfNotConsumed?.let { error ->
                if (error.statusCode == 401) {
                    requireContext().logout()
                } else {
                    if (isAdded && isVisible) {
                        requireContext().showToast(error.localizedMessage)
                    }
                }
            }
        }
    }

    /**
     * Neither branch hides anything, so views not set here keep the visibility the layout gave
     * them.
     */
    private fun showLowBalanceUILogic(lowBalance: BalanceParameters) {
        if (lowBalance.isLowBalance) {
            binding.clLowBalanceLayout.visibility = VISIBLE
            binding.labelDisconnect.text =
                getString(R.string.call_summary_out_of_credit_title, lowBalance.balanceText)
            binding.btnBuyMoreCredits.visibility = VISIBLE
        } else {
            if (!lowBalance.isLowBalance) {
                binding.clRatingUX.visibility = VISIBLE
                binding.btnContinue.visibility = VISIBLE
            }
        }
    }

    private fun activateInAppRating() {
        // The request completes asynchronously; isAdded is checked in the callback because the
        // fragment may have been detached by then and requireActivity would throw.
        manager = ReviewManagerFactory.create(requireContext())
        val request: Task<ReviewInfo> = manager.requestReviewFlow()
        request.addOnCompleteListener { request ->
            if (request.isSuccessful && isAdded) {
                // We can get the ReviewInfo object
                reviewInfo = request.result
                val flow = manager.launchReviewFlow(requireActivity(), reviewInfo)
                // Tracked when the launch is requested, whether or not a dialog actually appears.
                EventTracker.instance().trackInApplicationReviewTriggered()
                flow.addOnCompleteListener {
                    // The flow has finished. The API does not indicate whether the user
                    // reviewed or not, or even whether the review dialog was shown. Thus, no
                    // matter the result, we continue our app flow.
                }
            }
        }
    }

    /**
     * Stores call length and quality (num of stars)
     * for In-App-Rating rules.
     */
    private fun saveCallValues() {
        // A rating that was never set is stored as 0 stars.
        mCallSummary?.let {
            val callValues = CallValues(
                it.duration,
                starsQtyRating,
            )
            viewModel.saveCallHistoryForIAR(callValues)
        }
    }

    private fun setUpListeners() {
        binding.close.setOnClickListener {
            // Values are saved before navigation so the review rules see this call on the next
            // summary.
            saveCallValues()
            (requireActivity() as MainActivity).loadCurrentFragment()
        }

        binding.shareCallSummaryActionButton.setOnClickListener {
            redirectToShare()
        }

        binding.btnBuyMoreCredits.setOnClickListener {
            redirectBuyCredits()
        }

        // The listener picks its action from the button's tag.
        binding.callSummaryActionButton.setOnClickListener(callSummaryActionButtonListener)

        binding.callQualityRatingBar.onRatingBarChangeListener = rating

        binding.btnContinue.setOnClickListener {
            saveCallValues()
            (requireActivity() as MainActivity).loadCurrentFragment()
        }
        binding.btnGoToSupport.setOnClickListener {
            contactSupport()
        }
        binding.tvBringAFriend.setOnClickListener {
            redirectToShare()
        }
        // Each child of the chip group is cast to Chip; any other child type would throw here.
        // Every check change resends a full rating.
        binding.cvExperiencesChipGroup.children.forEach {
            (it as Chip).setOnCheckedChangeListener { _, _ ->
                handleChipSelected()
            }

        }
        binding.flagHolder.webViewClient = object : WebViewClient() {
            @Deprecated("Deprecated in Java")
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                // Every navigation is loaded inside flagHolder instead of being handed to another
                // app; returning true marks the URL as handled.
                view.loadUrl(url)
                return true
            }

            override fun onReceivedSslError(
                view: WebView, handler: SslErrorHandler, error: SslError
            ) {
                Toast.makeText(activity, R.string.api_err_internal, Toast.LENGTH_LONG).show()
                // Any certificate error aborts the load and shows a generic internal-error toast.
                handler.cancel()
            }
        }
    }

    private fun handleChipSelected() {
        val isListForRating = mutableListOf<ExperiencesRating>()

        // Rebuilt from all checked chips each time, so unchecking a chip clears its flag on the
        // next send.
        val checkedChipIds = binding.cvExperiencesChipGroup.checkedChipIds
        // Maps the selected chips to experience ratings by their text
        for (id in checkedChipIds) {
            // Looked up through the activity's view hierarchy by id.
            val selectedChip: Chip = requireActivity().findViewById(id)
            // Chips are matched by their displayed text against localized strings, and text that
            // matches none is skipped. For example, checking Echo and Delay yields echo and delay
            // true and the rest false.
            when (selectedChip.text) {
                getString(R.string.echo) -> {
                    isListForRating.add(ExperiencesRating.ECHO)
                }
                getString(R.string.call_disconnected) -> {
                    isListForRating.add(ExperiencesRating.CALL_DISCONNECTED)
                }
                getString(R.string.no_sound) -> {
                    isListForRating.add(ExperiencesRating.NO_SOUND)
                }
                getString(R.string.low_quality) -> {
                    isListForRating.add(ExperiencesRating.LOW_QUALITY)
                }
                getString(R.string.delay) -> {
                    isListForRating.add(ExperiencesRating.DELAY)
                }
                getString(R.string.other) -> {
                    isListForRating.add(ExperiencesRating.OTHER)
                }
            }
        }

        echo = isListForRating.contains(ExperiencesRating.ECHO)
        callDisconnected = isListForRating.contains(ExperiencesRating.CALL_DISCONNECTED)
        noSound = isListForRating.contains(ExperiencesRating.NO_SOUND)
        lowQuality = isListForRating.contains(ExperiencesRating.LOW_QUALITY)
        delay = isListForRating.contains(ExperiencesRating.DELAY)
        other = isListForRating.contains(ExperiencesRating.OTHER)
        // Sent even before any star is chosen, in which case starsQtyRating is 0.
        val ratingInformation = CallRatingInformation(
            transCallId = mCallSummary?.callId ?: "",
            starsQtyRating = starsQtyRating,
            echo = echo,
            callDisconnected = callDisconnected,
            noSound = noSound,
            lowQuality = lowQuality,
            delay = delay,
            other = other,
        )
        viewModel.sendQualityRating(ratingInformation)
    }

    private fun setFlagHolderImage() {
        // The [FLAG] placeholder is swapped for the asset path, and the image is stretched over
        // the whole view.
        val html =
            "<img src='[FLAG]' style='width:100%;height:100%;position:fixed;top:0;left:0;bottom:0;right:0;' />"
        val flag = StringBuilder()
            .append("file://")
            .append("/android_asset/flag_")
            .append(mCallSummary?.country?.lowercase(Locale.US))
            .append(".svg")
            .toString()
        val newHtml = html.replace("[FLAG]", flag)
        // The HTML is loaded as UTF-8 text/html with an empty history URL.
        binding.flagHolder.loadDataWithBaseURL(
            "fake://not/needed", newHtml, "text/html", "utf-8", ""
        )
    }

    private fun openPlayStoreReview() {
        try {
            // Tries the market scheme first so a store app handles it.
            val rateIntent = Intent(
                Intent.ACTION_VIEW, Uri.parse("market://details?id=" + requireActivity().packageName)
            )
            startActivity(rateIntent)
        } catch (e: ActivityNotFoundException) {
            // When no app handles market links, the exception is recorded and the web store URL is
            // opened instead; that second start is not wrapped.
            e.captureSilencedExceptions()
            val rateIntent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse(
                    "http://play.google.com/store/apps/details?id=" + requireActivity().packageName
                ),
            )
            startActivity(rateIntent)
        }
    }

    private fun contactSupport() {
        val activity = requireActivity() as MainActivity
        val bundle = Bundle()
        bundle.putSerializable("show_option", Page.SUPPORT)
        // Passes the current star count so the support page receives the rating.
        bundle.putInt("rating", starsQtyRating)
        activity.showMorePanelPage(bundle)
    }

    private fun redirectToShare() {
        val activity = requireActivity() as MainActivity
        val bundle = Bundle()
        bundle.putSerializable("show_option", Page.BRING_A_FRIEND)
        activity.showMorePanelPage(bundle)
    }

    private fun redirectBuyCredits() {
        val activity = requireActivity() as MainActivity
        val bundle = Bundle()
        bundle.putSerializable("show_option", Page.CREDITS)
        activity.showMorePanelPage(bundle)
    }

    private fun redirectToRedeemVoucher() {
        val activity = requireActivity() as MainActivity
        val bundle = Bundle()
        bundle.putSerializable("show_option", Page.VOUCHERS)
        activity.showMorePanelPage(bundle)
    }

    /**
     * Public entry that needs the view to exist, since it writes to the binding; calleeNumber is
     * used only for tracking.
     */
    fun setData(callSummary: CallSummary, calleeNumber: String?) {
        mCallSummary = callSummary

        binding.countryName.text = mCallSummary?.countryName
        binding.network.text = StringUtils.capitalize(
            getString(
                if (mCallSummary?.isMobile == true) R.string.call_summary_mobile else R.string.call_summary_landline,
            )
        )

        binding.callSummaryCostsLabel.text = getString(R.string.total_costs)
        // Formats the currency upper-cased in the default locale together with the total cost as
        // plain text.
        binding.callSummaryCost.text = getString(
            R.string.call_total_cost,
            mCallSummary?.callCurrency?.uppercase(Locale.getDefault()),
            mCallSummary?.callTotalCost.toString(),
        )
        mCallSummary?.let {
            EventTracker.instance().trackPhoneCallSuccessful(
                it.duration,
                it.callTotalCost,
                it.country.uppercase(Locale.getDefault()),
                callSummary.callId,
                calleeNumber,
                it.callCostPerMinute,
                it.callCurrency.uppercase(Locale.getDefault()),
                it.callStartFee,
                it.callFreeSeconds,
            )
        }

        // The non-null assertion holds because mCallSummary was assigned above.
        binding.callSummaryDuration.text = mCallSummary!!.minutesFormatted
        setFlagHolderImage()
    }

    /**
     * With a summary present, any press locks the rating bar so the stars cannot change after the
     * action.
     */
    private val callSummaryActionButtonListener = View.OnClickListener { view ->
        mCallSummary?.let {
            binding.callQualityRatingBar.isEnabled = false

            // The button tag holds the action: 1 opens the Play Store review, 2 contacts support
            when (Integer.parseInt((view as Button).tag as String)) {
                1 -> {
                    openPlayStoreReview()
                }
                2 -> {
                    contactSupport()
                }
                else -> {}
            }
        }
    }

    /**
     * Ratings are truncated to Int, so 3.5 takes the low path and 4.5 the high path. Anything
     * below 1, such as 0 or 0.5, hides both panels, resets stars to 0 and sends nothing.
     */
    private val rating =
        RatingBar.OnRatingBarChangeListener { _, rating, _ ->
            when (rating.toInt()) {
                1, 2, 3 -> {
                    binding.tvBringAFriend.visibility = GONE
                    binding.clExperienceFeltLayout.visibility = VISIBLE
                    starsQtyRating = rating.toInt()
                    sendCallQualityRating(false)
                }
                4, 5 -> {
                    binding.clExperienceFeltLayout.visibility = GONE
                    binding.tvBringAFriend.visibility = VISIBLE
                    starsQtyRating = rating.toInt()
                    sendCallQualityRating(true)
                    if (rating.toInt() == 5) {
                        // Only a full five stars asks the view model to compare top ratings, which
                        // may trigger the in-app review observer.
                        viewModel.checkIfNumberOfTopRatesMatchesRemoteConfig()
                    }
                }
                else -> {
                    binding.clExperienceFeltLayout.visibility = GONE
                    binding.tvBringAFriend.visibility = GONE
                    starsQtyRating = 0
                }
            }
        }

    /**
     * High ratings always send every problem flag false, ignoring the chip state. Low ratings send
     * the current chip flags. Nothing is sent while there is no call id.
     */
    private fun sendCallQualityRating(isMoreThanThreeStars: Boolean) {
        if (isMoreThanThreeStars) {
            mCallSummary?.callId?.let {
                viewModel.sendQualityRating(
                    CallRatingInformation(
                        transCallId = it,
                        starsQtyRating = starsQtyRating,
                        echo = false,
                        callDisconnected = false,
                        noSound = false,
                        lowQuality = false,
                        delay = false,
                        other = false,
                    ),
                )
            }

        } else {
            mCallSummary?.callId?.let {
                viewModel.sendQualityRating(
                    CallRatingInformation(
                        transCallId = it,
                        starsQtyRating = starsQtyRating,
                        echo = echo,
                        callDisconnected = callDisconnected,
                        noSound = noSound,
                        lowQuality = lowQuality,
                        delay = delay,
                        other = other,
                    ),
                )
            }
        }
    }
}
