/*
 * Shows the messages list and handles the adapter's call-to-action callbacks: opening a link, or
 * asking for contact, call or notification permission. onCreate builds the adapter and adds a
 * CallPermissionLifecycleObserver to the fragment lifecycle, and onStart attaches the adapter to
 * the RecyclerView. The binding lives only between onCreateView and onDestroyView. Contact and
 * call requests are skipped unless the fragment is visible, and contact permission results are
 * logged to analytics.
 */
package com.norvoza.ui.messages

import android.Manifest
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.github.jksiezni.permissive.PermissionsResultListener
import com.github.jksiezni.permissive.Permissive
import com.norvoza.App
import com.norvoza.R
import com.norvoza.adapters.CarnivalMessageAdapter
import com.norvoza.core.provider.AnalyticsProvider
import com.norvoza.databinding.FragmentMessagesBinding
import com.norvoza.manager.call.CallPermissionLifecycleObserver
import com.norvoza.ui.dialogs.AskPermissionsFragment
import com.norvoza.util.Utils
import javax.inject.Inject

class MessagesFragment : Fragment(), CarnivalMessageAdapter.CtaButtonClickListener, PermissionsResultListener {

    /**
     * The binding is nullable so onDestroyView can drop the view hierarchy, and each binding!!
     * here is valid only between onCreateView and onDestroyView.
     */
    private var binding: FragmentMessagesBinding? = null

    private lateinit var adapter: CarnivalMessageAdapter
    private lateinit var observer: CallPermissionLifecycleObserver

    @Inject lateinit var analyticsProvider: AnalyticsProvider

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) : View {
        binding = FragmentMessagesBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The adapter is tied to the fragment instance, not its view, so the same adapter is
        // reattached whenever onStart runs.
        adapter =  CarnivalMessageAdapter(this)

        analyticsProvider.trackScreen("MAIN", "viewed_messages_screen")

        // Register a handler for call permission requests.
        val registry = requireActivity().activityResultRegistry
        // The observer is added in onCreate, so it follows the fragment lifecycle from creation
        // onward.
        observer = CallPermissionLifecycleObserver(registry, "MessagesFragment", requireActivity())
        lifecycle.addObserver(observer)

    }

    override fun onStart() {
        super.onStart()

        // Layout manager and adapter for the messages list.
        val staggeredGridLayoutManager = StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL)
        binding!!.rvMessages.layoutManager = staggeredGridLayoutManager
        binding!!.rvMessages.adapter = adapter
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this point any binding!! access throws a NullPointerException.
        binding = null
    }

    @Throws(SecurityException::class)
    override fun onPermissionsResult(grantedPermissions: Array<String>, refusedPermissions: Array<String>) {
        // Log analytics on permission state.
        analyticsProvider.trackPermissionsState()
    }

    /**
     * The method returns early when the fragment is not added, is hidden or has no attached view.
     * Below API 23 nothing is requested, because runtime permissions do not exist there.
     */
    private fun requestCallPermissions() {
        // Only call permission if the fragment is visible.
        if (!isVisible) {
            return
        }

        // Check if the permission to make calls has been granted up front (API 23+ only).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Call a function that handles the permission request.
            observer.callPermissions(arrayOf(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE),
                {}, {})
        }
    }

    /**
     * READ_CONTACTS is requested only when it is missing. The rationale from
     * AskPermissionsFragment is shown first, and the result goes to this fragment's
     * onPermissionsResult.
     */
    private fun requestContactPermissions() {
        // Only call permission if the fragment is visible.
        if (!isVisible) {
            return
        }

        // Check if the permission to read contacts has been granted up front.
        if (!Permissive.checkPermission(requireActivity(), Manifest.permission.READ_CONTACTS)) {
            (Permissive.Request(Manifest.permission.READ_CONTACTS)
                .showRationaleFirst(true)
                .withRationale(AskPermissionsFragment())
                .whenPermissionsResultReceived(this)).execute(requireActivity())
        }
    }

    /**
     * requireContext throws if the fragment is detached when the button is tapped.
     */
    override fun onCtaButtonClicked(ctaUrl: String) {
        Utils.launchCustomTabsIntent(ctaUrl, requireContext())
    }

    override fun onAskContactsPermissions() {
        requestContactPermissions()
    }

    override fun onAskCallPermissions() {
        requestCallPermissions()
    }

    /**
     * Below API 26 this callback does nothing. On newer versions it either opens the notification
     * settings or shows a toast.
     */
    override fun onAskPushPermissions() {
        // On Android API 26+, App Notification Settings can be enabled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationsEnabled = NotificationManagerCompat.from(requireContext()).areNotificationsEnabled()
            if (!notificationsEnabled) {
                // NEW_TASK lets the settings screen open as its own task. App.instance()!! throws
                // if the application instance is null, and the channel id points the settings
                // screen at the default notification channel.
                val settingsIntent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, App.instance()!!.applicationInfo.packageName)
                    .putExtra(Settings.EXTRA_CHANNEL_ID, getString(R.string.default_notification_channel_id))
                startActivity(settingsIntent)
            } else {
                // Notifications are already enabled, so there is nothing to open and the user only
                // sees a short toast.
                Toast.makeText(context, getString(R.string.permission_already_accepted_message), Toast.LENGTH_SHORT).show()
            }
        }
    }
}
