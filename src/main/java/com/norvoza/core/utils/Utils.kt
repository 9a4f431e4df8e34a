/*
 * Gathers app-wide helpers that read device and app state through the App singleton. They open
 * links and parse intent URIs, give ids, locale, country and version info, and stream contact
 * photos. Failures are mostly logged and turned into a toast, null or a fallback string instead of
 * being thrown.
 */
package com.norvoza.core.utils

import android.content.ActivityNotFoundException
import android.content.ContentResolver
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.ContactsContract
import android.provider.Settings
import android.telephony.TelephonyManager
import android.widget.Toast
import androidx.browser.customtabs.CustomTabsIntent
import com.norvoza.App
import com.norvoza.R
import timber.log.Timber
import java.io.InputStream
import java.net.URISyntaxException
import java.util.Locale

object Utils {
    /**
     * This is a global mutable flag shared by every caller and starting false; nothing in this
     * object sets or reads it.
     */
    var isDeviceCallRingingDetected: Boolean = false

    fun launchCustomTabsIntent(url: String?, context: Context) {
        val intent = CustomTabsIntent.Builder()
            .build()
        try {
            intent.launchUrl(context, Uri.parse(url))
        } catch (ex: ActivityNotFoundException) {
            LogUtils.captureSilencedExceptions(ex)
            Toast.makeText(
                context,
                context.resources.getString(R.string.error_browser_app_not_found),
                Toast.LENGTH_SHORT,
            ).show()
        } catch (ex: Exception) {
            LogUtils.captureSilencedExceptions(ex)
            Toast.makeText(
                context,
                context.resources.getString(R.string.error_general),
                Toast.LENGTH_SHORT,
            ).show()
        }
    }

    fun getInstanceId(): String =
        Settings.Secure.getString(App.instance().contentResolver, Settings.Secure.ANDROID_ID)

    fun getLocale(): Locale {
        return App.instance().resources.configuration.locale
    }

    fun getCountry(): String {
        val telephonyManager = App.instance().getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        // With no usable SIM the country comes from the app locale, usually uppercase like "US".
        // Otherwise the SIM's ISO code is used, typically lowercase like "us".
        return if (telephonyManager.simState == TelephonyManager.SIM_STATE_ABSENT || telephonyManager.simState == TelephonyManager.SIM_STATE_UNKNOWN) {
            getLocale().country
        } else {
            telephonyManager.simCountryIso
        }
    }

    fun getVersionName(): String {
        return try {
            // API 33 added the PackageInfoFlags overload, and older levels take plain int flags. A
            // null versionName becomes "", and a missing package yields "unknown version".
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                val packageInfo =
                    App.instance().packageManager.getPackageInfo(
                        App.instance().packageName,
                        PackageManager.PackageInfoFlags.of(0),
                    )
                packageInfo.versionName ?: ""
            } else {
                App.instance().packageManager.getPackageInfo(App.instance().packageName, 0).versionName ?: ""
            }
        } catch (e: PackageManager.NameNotFoundException) {
            LogUtils.captureSilencedExceptions(e)
            "unknown version"
        }
    }

    fun ContentResolver.getThumbnailStream(id: String): InputStream? {
        // A non-numeric id makes toLong throw NumberFormatException, which is not caught here. The
        // stream is null when the contact has no photo.
        val uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, id.toLong())
        return uri.let { ContactsContract.Contacts.openContactPhotoInputStream(this, it) }
    }

    fun getLocalizedCountryByCountryCode(countryCode: String): String? {
        return try {
            // The empty language makes this locale carry only the country. Its name is rendered in
            // the app's locale, e.g. "DE" becomes "Germany" under English, and any exception is
            // logged and gives null.
            Locale("", countryCode).getDisplayCountry(getLocale())
        } catch (e: Exception) {
            Timber.e(e, e.localizedMessage)
            null
        }
    }

    fun parseIntentFromUrl(url: String): Intent? {
        return try {
            // URI_INTENT_SCHEME accepts "intent:" URIs, and a syntax error is logged and returns
            // null.
            Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
        } catch (ex: URISyntaxException) {
            LogUtils.captureSilencedExceptions(ex)
            null
        }
    }

    fun isDebuggable(): Boolean =
        false

    fun isStagingBuild(): Boolean =
        false
}
