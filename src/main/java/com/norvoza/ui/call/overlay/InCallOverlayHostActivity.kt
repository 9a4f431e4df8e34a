/*
 * Shows an in-call overlay: a bottom sheet over a fading scrim, holding a navigation graph for the
 * credit, share-credit, top-up, redeem-voucher and voucher-partner screens. Callers launch it
 * through start, which passes the start screen and callee details as intent extras. On a fresh
 * launch onCreate hands the start screen to the view model, and each navigationState emission then
 * rebuilds the graph through setStartDestination with a new start destination and its arguments.
 * Local broadcasts, registered only between onResume and onPause, can close the overlay, switch it
 * to redeem voucher or open voucher partners. Exits slide the sheet down and fade the scrim before
 * finishing with no window transition.
 */
package com.norvoza.ui.call.overlay

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.LinearLayout
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.doOnPreDraw
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.navOptions
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.norvoza.R
import com.norvoza.base.ActivityStateTracker
import com.norvoza.databinding.ActivityIncallOverlayHostBinding
import com.norvoza.domain.features.libphonenumber.model.CountryDomainModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class InCallOverlayHostActivity : Hilt_InCallOverlayHostActivity(), OverlayDragController {

    private lateinit var binding: ActivityIncallOverlayHostBinding
    private val viewModel: InCallOverlayHostViewModel by viewModels()

    private lateinit var behavior: BottomSheetBehavior<LinearLayout>

    /**
     * Set on the first pre-draw so the enter slide runs at most once per instance; it is not
     * saved, so a recreated activity animates again.
     */
    private var didRunEnterAnim = false

    private lateinit var navController: NavController


    companion object {
        /**
         * Intent extra keys written by start and read back in onCreate.
         */
        const val EXTRA_START_SCREEN = "extra_start_screen"

        const val EXTRA_CALLEE_COUNTRY = "extra_callee_country"
        const val EXTRA_CALLEE_PHONE_NUMBER = "extra_callee_phone_number"
        const val EXTRA_CALLEE_CONTACT_NAME = "extra_callee_contact_name"

        /**
         * Sent by finishIfOpen and handled by finishReceiver only while the overlay is resumed.
         */
        const val ACTION_FINISH_OVERLAY = "com.norvoza.ACTION_FINISH_OVERLAY"

        /**
         * Values for EXTRA_START_SCREEN, passed unchanged to viewModel.onStartScreen.
         */
        const val SCREEN_ADD_CREDITS = "add_credits"
        const val SCREEN_SHARE_CREDIT = "share_credit"
        const val SCREEN_MOBILE_TOP_UP = "mobile_top_up"
        const val ACTION_OPEN_OVERLAY_REDEEM_VOUCHER = "com.norvoza.ACTION_OPEN_OVERLAY_REDEEM_VOUCHER"

        /**
         * Stored under "initiator_context" in each argument bundle this class builds.
         */
        const val INITIATOR_CONTEXT_DIALER = "dialer"

        /**
         * Wait after the first pre-draw before the enter slide and scrim fade begin.
         */
        private const val NAV_DELAY_MS = 120L

        fun start(
            context: Context,
            screen: String,
            calleeCountry: CountryDomainModel?,
            calleePhoneNumber: String?,
            calleeContactName: String?,
        ) {
            context.startActivity(
                Intent(context, InCallOverlayHostActivity::class.java)
                    .putExtra(EXTRA_START_SCREEN, screen)
                    .putExtra(EXTRA_CALLEE_COUNTRY, calleeCountry)
                    .putExtra(EXTRA_CALLEE_PHONE_NUMBER, calleePhoneNumber)
                    .putExtra(EXTRA_CALLEE_CONTACT_NAME, calleeContactName)
            )
            // The zero transition is applied only when the caller is an AppCompatActivity, so the
            // sheet's own slide is the visible entry; other contexts skip it.
            if (context is AppCompatActivity) {
                context.overridePendingTransition(0, 0)
            }
        }

        /**
         * If no overlay is resumed, no receiver is registered and the broadcast has no effect.
         */
        fun finishIfOpen(context: Context){
            LocalBroadcastManager.getInstance(context.applicationContext)
                .sendBroadcast(Intent(ACTION_FINISH_OVERLAY))
        }
    }

    /**
     * Read once from the intent in onCreate and copied into the argument bundles in
     * setStartDestination.
     */
    private var calleeCountry: CountryDomainModel? = null
    private var calleePhoneNumber: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate so the window draws behind the system bars; the inset
        // listeners below add the needed space back.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        super.onCreate(savedInstanceState)


        binding = ActivityIncallOverlayHostBinding.inflate(layoutInflater)
        setContentView(binding.root)


        // Must follow setContentView because it looks up the nav host view.
        applyEdgeToEdgeInsets()

        // API 33 and later use the typed lookup; older versions use the untyped one with a safe
        // cast, so a missing or mistyped extra yields null.
        calleeCountry = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra(EXTRA_CALLEE_COUNTRY, CountryDomainModel::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra(EXTRA_CALLEE_COUNTRY) as? CountryDomainModel
        }
        calleePhoneNumber = intent.getStringExtra(EXTRA_CALLEE_PHONE_NUMBER)


        // The hard cast requires the layout to hold a NavHostFragment under overlay_nav_host.
        val navHost =
            supportFragmentManager.findFragmentById(R.id.overlay_nav_host) as NavHostFragment
        navController = navHost.navController

        // The scrim starts transparent and not clickable, so a tap on it does not dismiss the
        // overlay.
        binding.scrim.alpha = 0f
        binding.scrim.isClickable = false



        // With fit-to-contents off, the expanded top sits at expandedOffset; hideable plus
        // skipCollapsed sends a downward drag straight to hidden. Dragging stays off until the
        // enter animation ends.
        behavior = BottomSheetBehavior.from(binding.bottomSheet).apply {
            isFitToContents = false
            isHideable = true
            skipCollapsed = true
            expandedOffset = resources.getDimensionPixelSize(R.dimen.overlay_top_gap)
            state = BottomSheetBehavior.STATE_EXPANDED
            isDraggable = false
        }
        // Recomputes the top gap on each inset pass: a 63 px status bar plus a 48 px
        // overlay_top_gap gives an expandedOffset of 111 px. The insets are returned unconsumed,
        // so the nav host listener still receives them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            behavior.expandedOffset = bars.top + resources.getDimensionPixelSize(R.dimen.overlay_top_gap)
            v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, bars.bottom)
            insets
        }

        behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // Reached when the user drags the sheet away; smoothExit moves the sheet by
                // translation rather than by sheet state.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    finish()
                    overridePendingTransition(0, 0)
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) = Unit
        })

        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Back first pops the overlay's own back stack; only when nothing is left to pop
                // does the sheet animate out.
                if (!navController.popBackStack()) {
                    smoothExit()
                }
            }
        })

        // Collection starts before the start screen is sent to the view model below.
        setupObservers()

        // Perform the enter animation once, on the first pre-draw.
        val sheet = binding.bottomSheet
        sheet.doOnPreDraw {
            if (didRunEnterAnim) return@doOnPreDraw
            didRunEnterAnim = true

            val dur = resources.getInteger(R.integer.overlay_anim_duration).toLong()
            val h = binding.bottomSheet.height.toFloat()

            // Prepare from bottom and enable dragging **after** animation finishes.
            binding.bottomSheet.translationY = h
            binding.scrim.alpha = 0f

            // The sheet begins one full height below its resting place; with an
            // overlay_anim_duration of 300 ms it reaches 0 between 120 and 420 ms after the first
            // pre-draw, while the scrim fades in over the same span.
            binding.bottomSheet.postDelayed({
                binding.scrim.animate()
                    .alpha(1f)
                    .setDuration(dur)
                    .start()

                binding.bottomSheet.animate()
                    .translationY(0f)
                    .setDuration(dur)
                    .setInterpolator(AccelerateDecelerateInterpolator())
                    .withEndAction {
                        behavior.isDraggable = true
                    }
                    .start()
            }, NAV_DELAY_MS)
        }

        // Only a fresh launch sends the start screen; after recreation the view model is not asked
        // again.
        if (savedInstanceState == null) {
            val screen = intent.getStringExtra(EXTRA_START_SCREEN)
            val phone = intent.getStringExtra(EXTRA_CALLEE_PHONE_NUMBER)
            val name = intent.getStringExtra(EXTRA_CALLEE_CONTACT_NAME)
            viewModel.onStartScreen(screen, phone, name)
        }
        // Registered by simple class name here and removed under the same name in onDestroy.
        ActivityStateTracker.addActivity(InCallOverlayHostActivity::class.java.simpleName)
    }
    override fun onDestroy() {
        super.onDestroy()
        ActivityStateTracker.removeActivity(InCallOverlayHostActivity::class.java.simpleName)
    }

    /**
     * Applies bottom padding to the nav host so content sits above the navigation bar,
     * or above the IME while it is visible, minus a fixed sheet offset.
     */
    private fun applyEdgeToEdgeInsets() {

        val contentView = findViewById<View>(R.id.overlay_nav_host)
        // Captured once, so repeated inset passes do not add up.
        val basePaddingBottom = contentView.paddingBottom

        // Offset subtracted from the computed bottom padding
        val keyboardOffset = resources.getDimensionPixelSize(R.dimen.overlay_sheet_bottom_offset)

        ViewCompat.setOnApplyWindowInsetsListener(contentView) { v, insets ->
            val imeVisible = insets.isVisible(WindowInsetsCompat.Type.ime())
            val imeInsets  = insets.getInsets(WindowInsetsCompat.Type.ime())
            val barsInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            val navInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
            val gesturesInsets = insets.getInsets(WindowInsetsCompat.Type.systemGestures())
            val tappableInsets = insets.getInsets(WindowInsetsCompat.Type.tappableElement())

            // Takes the largest bottom inset; for example, bars 126, navigation 126, gestures 84
            // and tappable 0 give 126.
            val navHeight = maxOf(
                barsInsets.bottom,
                navInsets.bottom,
                gesturesInsets.bottom,
                tappableInsets.bottom
            )

            // 1) Normal mode: add the largest bottom system inset so content sits above it
            // 2) IME open: reserve the IME height instead
            // In both cases the offset is subtracted.
            val bottom = basePaddingBottom + (if (imeVisible) imeInsets.bottom else navHeight) - keyboardOffset

            // Example: base 0, IME visible at 800 px and an offset of 24 px give a bottom padding
            // of 776 px.
            v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, bottom)
            insets
        }
    }

    override fun onResume() {
        super.onResume()
        // Registration is paired with onPause, so broadcasts sent while the overlay is paused or
        // stopped are dropped.
        LocalBroadcastManager.getInstance(applicationContext)
            .registerReceiver(finishReceiver, IntentFilter(ACTION_FINISH_OVERLAY))

        LocalBroadcastManager.getInstance(applicationContext)
            .registerReceiver(openRedeemReceiver, IntentFilter(ACTION_OPEN_OVERLAY_REDEEM_VOUCHER))

        // Registered under a literal action name; the receiver only reacts to the
        // showVoucherPartners extra.
        LocalBroadcastManager.getInstance(applicationContext)
            .registerReceiver(webViewUpdatesReceiver, IntentFilter("ACTION_PURCHASE_UPDATES"))
    }

    override fun onPause() {
        LocalBroadcastManager.getInstance(applicationContext).apply {
            unregisterReceiver(finishReceiver)
            unregisterReceiver(openRedeemReceiver)
            unregisterReceiver(webViewUpdatesReceiver)
        }
        super.onPause()
    }

    /**
     * Lets hosted screens turn sheet dragging on or off; the enter animation's end action still
     * sets it to true when it completes.
     */
    override fun setOverlayDraggable(draggable: Boolean) {
        behavior.isDraggable = draggable
    }


    private fun setupObservers() {
        lifecycleScope.launch {
            // CREATED keeps collection running while stopped, so state changes are applied even
            // when the overlay is not visible.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.navigationState.collect { state ->
                    when (state) {
                        InCallOverlayNavigationState.AddCreditsScreen -> {
                            setStartDestination(R.id.addCreditsScreen)
                        }

                        is InCallOverlayNavigationState.ShareCreditScreen -> {
                            // Users who have already seen the share-credit intro skip it and open
                            // the main screen directly.
                            val dest = if (state.hasUserVisitedShareCreditIntro) {
                                R.id.shareCreditScreen // intro already seen
                            } else {
                                R.id.shareCreditIntroScreen // introduce user to the concept
                            }
                            setStartDestination(dest)
                        }

                        is InCallOverlayNavigationState.MobileTopUpScreen -> {
                            setStartDestination(R.id.mobileTopUpWebScreen, state.url)
                        }

                        // The view model can close the overlay with the same slide as the back
                        // button.
                        InCallOverlayNavigationState.NavigateBack -> {
                            smoothExit()
                        }
                    }
                }
            }
        }
    }

    private fun smoothExit() {
        // Dragging is turned off first so a drag cannot interrupt the exit slide; finish runs only
        // in the end action.
        behavior.isDraggable = false
        val dur = resources.getInteger(R.integer.overlay_anim_duration).toLong()
        val h = binding.bottomSheet.height.toFloat()

        binding.scrim.animate()
            .alpha(0f)
            .setDuration(dur)
            .start()

        binding.bottomSheet.animate()
            .translationY(h)
            .setDuration(dur)
            .setInterpolator(AccelerateDecelerateInterpolator())
            .withEndAction {
                finish()
                overridePendingTransition(0, 0)
            }
            .start()
    }

    /**
     * Rebuild graph with the desired start destination and pass the required args.
     */
    private fun setStartDestination(destId: Int, mobileTopUpUrl: String? = null) {
        // A freshly inflated graph is used on each call, so setGraph replaces the whole back
        // stack; destinations without a case here, such as voucherPartnersFragment, get null
        // arguments.
        val inflater = navController.navInflater
        val graph = inflater.inflate(R.navigation.nav_graph_in_call_overlay).apply {
            setStartDestination(destId)
        }
        val args: Bundle? = when (destId) {
            // AddCredits
            R.id.addCreditsScreen -> Bundle().apply {
                putParcelable("arg_callee_country", calleeCountry)
                putString("initiator_context", INITIATOR_CONTEXT_DIALER)
            }
            // MobileTopUp
            R.id.mobileTopUpWebScreen -> Bundle().apply {
                putString("extra_mobile_top_up_web_url", mobileTopUpUrl)
                putString("initiator_context", INITIATOR_CONTEXT_DIALER)
            }
            // ShareCredit
            R.id.shareCreditIntroScreen, R.id.shareCreditScreen -> Bundle().apply {
                putString("phone_number", calleePhoneNumber)
                putString("initiator_context", INITIATOR_CONTEXT_DIALER)
            }
            // Redeem voucher
            R.id.redeemVoucherFragment -> Bundle().apply {
                putString("initiator_context", INITIATOR_CONTEXT_DIALER)
            }
            else -> null
        }
        navController.setGraph(graph, args)
    }

    private fun openVoucherPartnersFromOverlay() {
        val args = Bundle().apply {
            putString("initiator_context", INITIATOR_CONTEXT_DIALER)
        }
        // navigate throws if the destination cannot be reached from the current graph position;
        // runCatching turns that into the fallback below. launchSingleTop avoids stacking a second
        // copy, and restoreState brings back any saved state for that destination.
        val didNavigate = runCatching {
            navController.navigate(
                R.id.voucherPartnersFragment,
                args,
                navOptions {
                    launchSingleTop = true
                    restoreState = true
                }
            )
        }.isSuccess

        if (didNavigate) return

        // Fallback: rebuild the graph with voucher partners as its start.
        setStartDestination(R.id.voucherPartnersFragment)
    }

    private val finishReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent?.action == ACTION_FINISH_OVERLAY) {
                smoothExit()
            }
        }
    }

    private val openRedeemReceiver = object : BroadcastReceiver() {


        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent?.action == ACTION_OPEN_OVERLAY_REDEEM_VOUCHER) {
                // Open the redeem screen as the start destination
                setStartDestination(R.id.redeemVoucherFragment)
            }
        }
    }

    private val webViewUpdatesReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // Intents without extras are ignored, and getBoolean returns false when the key is
            // absent.
            val extras = intent?.extras ?: return
            if (extras.getBoolean("showVoucherPartners")) {
                openVoucherPartnersFromOverlay()
            }
        }
    }
}
