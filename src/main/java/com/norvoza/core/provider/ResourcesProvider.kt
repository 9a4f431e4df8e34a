/*
 * Gives app code Android resources and device facts through the application context: strings and
 * HTML text, flag asset paths, contact icons, locale names and language lists, app version, debug
 * flag, SIM state and a ready-made API error. Most methods are one-liners over Context,
 * Resources.getSystem() or AppCompatDelegate. getSupportedLanguages builds picker rows by reusing
 * getLocaleDisplayName and getCountryFlagResourcePath. Only the injected context is shared, so
 * calls need no order.
 */
package com.norvoza.core.provider

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.res.Resources
import android.content.res.XmlResourceParser
import android.telephony.TelephonyManager
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.text.HtmlCompat
import com.norvoza.R
import com.norvoza.data.network.ApiException
import com.norvoza.data.network.model.constants.APIConstants
import com.norvoza.domain.features.libphonenumber.model.CountryDomainModel
import com.norvoza.util.ErrorCode
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.Locale
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Holds only the application context, so this singleton never keeps an activity alive.
 */
@Singleton
class ResourcesProvider @Inject constructor(@ApplicationContext private val context: Context) {

    fun getString(@StringRes stringResId: Int): String = context.getString(stringResId)

    /**
     * The spread passes each argument as its own format argument rather than the array as one.
     */
    fun getString(@StringRes stringResId: Int, vararg formatArgs: Any): String =
        context.getString(stringResId, *formatArgs)

    fun getText(@StringRes stringResId: Int): CharSequence = context.getText(stringResId)

    fun getHtmlText(text: String): CharSequence = HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY)

    /** The flag image of a country (ISO code) among the app's assets. */
    fun getCountryFlagResourcePath(countryCode: String?): String =
        APIConstants.ASSET_PATH + countryCode.orEmpty().lowercase(Locale.US) + ".svg"

    /**
     * Matching is exact and case-sensitive, so "home" or null gets the generic phone icon.
     */
    fun getContactNumberIconByType(type: String?): Int = when (type) {
        "Home", "Work" -> R.drawable.ic_landline
        "Mobile", "Work Mobile" -> R.drawable.ic_mobile
        else -> R.drawable.ic_phone
    }

    /** The language the app was set to, else the device's first language. */
    fun getDeviceOrInAppLocale(): Locale? =
        AppCompatDelegate.getApplicationLocales()[0] ?: Resources.getSystem().configuration.locales[0]

    /**
     * Names the language in itself and capitalises it by that locale's rules, so "fr" gives
     * "français", then "Français".
     */
    fun getLocaleDisplayName(locale: Locale): String =
        locale.getDisplayLanguage(locale).replaceFirstChar { it.titlecase(locale) }

    /**
     * Reads only the system list, ignoring any in-app language.
     */
    fun getDeviceDefaultLanguage(): String = Resources.getSystem().configuration.locales[0].toLanguageTag()

    fun getDeviceSupportedLanguages(): List<String> {
        val locales = Resources.getSystem().configuration.locales
        // LocaleList is indexed, not iterated, and keeps the user's order of preference.
        return (0 until locales.size()).map { locales[it].toLanguageTag() }
    }

    /** The languages of res/xml/locales_config, as rows of the language picker. */
    fun getSupportedLanguages(): MutableList<CountryDomainModel> {
        val languages = mutableListOf<CountryDomainModel>()
        val parser = context.resources.getXml(R.xml.locales_config)
        while (parser.next() != XmlResourceParser.END_DOCUMENT) {
            // Skips every event except a locale start tag, and a locale with no android:name
            // attribute.
            if (parser.eventType != XmlResourceParser.START_TAG || parser.name != "locale") continue
            val tag = parser.getAttributeValue(ANDROID_NAMESPACE, "name") ?: continue
            // "en-GB" gives country "GB" and a flag path ending "gb.svg"; a tag with no region,
            // such as "fr", gives an empty country and a path ending ".svg".
            val locale = Locale.forLanguageTag(tag)
            languages.add(
                CountryDomainModel(
                    countryName = getLocaleDisplayName(locale),
                    countryCode = locale.country,
                    countryFlagPath = getCountryFlagResourcePath(locale.country),
                )
            )
        }
        parser.close()
        return languages
    }

    fun getAppVersion(): String =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName.orEmpty()

    fun isDebuggable(): Boolean = (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0

    fun hasSimCard(): Boolean {
        val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
        return telephonyManager?.simState == TelephonyManager.SIM_STATE_READY
    }

    /** The error a receipt update gets when the backend already holds that receipt. */
    fun provideAlreadyExistsError(): Exception =
        ApiException(ErrorCode.ERROR_ALREADY_EXISTS, "${ErrorCode.ERROR_ALREADY_EXISTS}: ${getString(R.string.api_err_invalid_data)}")

    private companion object {
        // The android:name attribute is looked up in this namespace, so the lookup matches it.
        const val ANDROID_NAMESPACE = "http://schemas.android.com/apk/res/android"
    }
}
