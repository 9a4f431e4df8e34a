/*
 * Reads the stored credentials and performs logout. A null activity makes logout do nothing.
 * Otherwise it can show a toast, then starts a background task that clears the account,
 * preferences and the user, balance and contact caches. After that it opens onboarding and
 * finishes the activity. The badge broadcast goes out right after the task is started, not after
 * the cleanup ends. Credentials can also be packed into JSON under the keys password and user.
 */
package com.norvoza.manager.user

import android.app.Activity
import android.content.Intent
import android.os.AsyncTask
import android.text.TextUtils
import android.widget.Toast
import com.norvoza.R
import com.norvoza.data.local.sharedprefs.Preferences
import com.norvoza.domain.features.purchase.model.BalanceModel
import com.norvoza.domain.features.user.model.UserModel
import com.norvoza.domain.manager.CacheManager
import com.norvoza.manager.contacts.ContactsCacheManager
import com.norvoza.syncAdapter.Authenticator
import com.norvoza.ui.onboarding.OnboardingActivity
import io.intercom.android.sdk.Intercom
import javax.inject.Inject
import kotlinx.coroutines.runBlocking
import org.json.JSONException
import org.json.JSONObject
import timber.log.Timber

class UserManager @Inject constructor(
    private val preferences: Preferences,
    private val userDataCacheManager: CacheManager<UserModel>,
    private val balanceDataCacheManager: CacheManager<BalanceModel>,
    private val contactsCacheManager: ContactsCacheManager
) {

    fun getUsername() = preferences.username

    fun getPassword() = preferences.password

    fun isLoggedIn(): Boolean {
        // Needs both username and password to be non-empty; TextUtils.isEmpty counts null as
        // empty, so a missing value gives false.
        return !TextUtils.isEmpty(getUsername()) && !TextUtils.isEmpty(getPassword())
    }

    /**
     * JvmOverloads adds a Java overload that takes only the activity and shows the toast.
     */
    @JvmOverloads
    fun logout(activity: Activity?, showToast: Boolean = true) {
        if (activity != null) {

            if (showToast) {
                Toast.makeText(activity, R.string.api_err_not_authorized, Toast.LENGTH_LONG).show()
            }
            LogoutAsyncTask(activity).execute()

            val intent = Intent("ringcredible.Badge")

            // Broadcasts a message count of zero, limited to this app's package.
            intent.putExtra("key_message_count", 0)
            intent.setPackage(activity.packageName)
            activity.sendBroadcast(intent)
        }
    }

    /**
     * An inner class, so doInBackground can reach the injected cache managers; it holds the
     * activity until onPostExecute uses it.
     */
    private inner class LogoutAsyncTask(private val activity: Activity) :
        AsyncTask<Void, Void, Void>() {

        @Deprecated("Deprecated in Java")
        override fun doInBackground(vararg params: Void): Void? {
            Timber.d("Reset user's favorite contacts")
            Intercom.client().logout()
            Preferences.clear()
            Authenticator.removeAccount(activity)
            userDataCacheManager.clearCache()
            balanceDataCacheManager.clearCache()

            // runBlocking keeps the worker thread waiting for the suspend reset, so onboarding
            // starts only after the contacts are cleared.
            runBlocking {
                contactsCacheManager.resetContacts()
            }

            return null
        }

        @Deprecated("Deprecated in Java")
        override fun onPostExecute(param: Void?) {
            // Runs on the main thread after all the clearing in doInBackground has returned.
            val intent = OnboardingActivity.getIntent(activity)
            activity.startActivity(intent)
            activity.finish()
        }
    }

    @Throws(JSONException::class)
    fun userCredentialsToJson(): JSONObject {
        val userCredentials = JSONObject()
        userCredentials.put("password", getPassword())
        userCredentials.put("user", getUsername())
        return userCredentials
    }
}
