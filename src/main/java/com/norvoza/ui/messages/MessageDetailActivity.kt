/*
 * Shows a message detail screen: onCreate inflates the view binding, styles the action bar and
 * hides the tile card. The action bar gets the primary colour as background, the app name as a
 * white title and a back arrow as its up indicator. The home button maps to back navigation, and
 * any permissions result only logs the permission state to analytics.
 */
package com.norvoza.ui.messages

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.MenuItem
import android.view.View
import androidx.core.content.ContextCompat
import com.github.jksiezni.permissive.PermissionsResultListener
import com.norvoza.R
import com.norvoza.base.BaseActivity
import com.norvoza.core.provider.AnalyticsProvider
import com.norvoza.databinding.ActivityMessageDetailBinding
import javax.inject.Inject
import timber.log.Timber

class MessageDetailActivity: BaseActivity(), PermissionsResultListener {

    private lateinit var binding: ActivityMessageDetailBinding
    @Inject lateinit var analyticsProvider: AnalyticsProvider

    override fun onCreate(savedInstanceState: Bundle?) {
        Timber.d("its on")
        super.onCreate(savedInstanceState)

        // The binding must exist before setContentView and before binding.tile is read below,
        // since reading a lateinit field before it is set throws.
        binding = ActivityMessageDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Setup the action bar.
        supportActionBar?.let { actionBar ->
            actionBar.setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(this, R.color.colorPrimary)))

            // Add the title.
            val title =
                SpannableString(this.resources.getString(R.string.app_name))
            // The span runs from index 0 to title.length, so the whole app name is drawn white.
            title.setSpan(ForegroundColorSpan(Color.WHITE), 0, title.length, 0)
            actionBar.title = title

            // Taps on this up arrow reach onOptionsItemSelected as android.R.id.home.
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setHomeButtonEnabled(true)

            // Set the icon.
            actionBar.setHomeAsUpIndicator(R.drawable.ic_arrow_back)
        }

        binding.tile.card.visibility = View.GONE

        val mShortAnimationDuration = resources.getInteger(android.R.integer.config_shortAnimTime)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Up acts exactly like the system back button, and returning true marks the event as
            // handled; any other item falls through to super.
            android.R.id.home -> {
                onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Neither array is read, so the analytics call runs for every result, granted or refused.
     */
    @Throws(SecurityException::class)
    override fun onPermissionsResult(grantedPermissions: Array<String>, refusedPermissions: Array<String>) {
        // Log analytics on permission state.
        analyticsProvider.trackPermissionsState()
    }

}
