/*
 * Builds the web addresses and file URIs the app opens or shares. Web links start from
 * createUriBuilder, which takes scheme and authority from BackendUrl.of. It can add the language
 * prefix and "ringcredible", then caller segments and params, then fixed device parameters. Signup
 * and marketplace methods append their own path and parameters to that builder before turning it
 * into a string. getBringAFriendUri maps a localized image name in the private "share" folder to a
 * shareable URI.
 */
package com.norvoza.core.provider

import android.content.Context
import android.net.Uri
import android.os.Build
import androidx.core.content.FileProvider
import com.norvoza.R
import com.norvoza.core.utils.Utils
import com.norvoza.domain.manager.AnalyticsManager
import com.norvoza.domain.whatsapp.isWhatsAppInstalled
import com.norvoza.shared.config.BackendUrl
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import java.util.Locale
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class UriProvider @Inject constructor(
    @ApplicationContext private val context: Context,
    private val resourcesProvider: ResourcesProvider,
    private val analyticsManager: AnalyticsManager,
) {
  private fun getUri(
    context: Context,
    fileName: String,
  ): Uri {
    val dir = File(context.filesDir, "share")
    val bitmapFile = File(dir, fileName)

    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      FileProvider.getUriForFile(
        context,
        context.applicationContext.packageName + ".provider",
        bitmapFile,
      )
    } else {
      Uri.fromFile(File(dir, fileName))
    }
  }

  fun createUriBuilder(
    pathSegments: List<String>?,
    params: Map<String, String>?,
    hostServerName: String = "platform.example",
    applyPrefixes: Boolean = true,
  ): Uri.Builder {
    val manufacturer = Build.MANUFACTURER
    val version = Build.VERSION.RELEASE
    val versionName = Utils.getVersionName()

    // The backend address setting may point the page at another scheme, host and port.
    val base = Uri.parse(BackendUrl.of("https://$hostServerName:443"))
    val uriBuilder =
      Uri.Builder().scheme(base.scheme).encodedAuthority(base.encodedAuthority) // Set encodedAuthority
    if (applyPrefixes) {
      uriBuilder.appendPath(context.getString(R.string.url_language_prefix))
      uriBuilder.appendPath("ringcredible")
    }

    // Null lists and maps are skipped. A caller key matching a fixed key below is not replaced, so
    // both copies are sent.
    pathSegments?.forEach { uriBuilder.appendPath(it) }

    params?.forEach { uriBuilder.appendQueryParameter(it.key, it.value) }

    // With the single entry in featuresParams, features[] is "msisdn_signup".
    uriBuilder
      .appendQueryParameter("os", "android")
      .appendQueryParameter("manufacturer", manufacturer)
      .appendQueryParameter("model", Build.MODEL)
      .appendQueryParameter("os_version", version)
      .appendQueryParameter("app_version", versionName)
      .appendQueryParameter("country", Utils.getCountry())
      .appendQueryParameter("talk360", "true")
      .appendQueryParameter("features[]", featuresParams.joinToString(","))

    return uriBuilder
  }

  fun getDefaultOnboardingUrl(): String {
    val hasSimCard = resourcesProvider.hasSimCard()

    val builder =
      createUriBuilder(null, null)
        .appendPath("signup")
        .appendQueryParameter("device_language", Locale.getDefault().language)
        .appendQueryParameter("device_signature", Utils.getInstanceId())

    // capabilities
    buildList {
      // Order is fixed. With a SIM but no WhatsApp the value is
      // "native_recaptcha,verification_flash_call,native_firebase_supported", sent as one
      // comma-joined capabilities[] parameter.
      add(NATIVE_RECAPTCHA_PARAM)

      if (hasSimCard) {
        add(VERIFICATION_FLASH_CALL_PARAM)
      }

      add(NATIVE_FIREBASE_SUPPORTED_PARAM)

      if (isWhatsAppInstalled(context)) {
        add(NATIVE_WHATSAPP_SUPPORTED_PARAM)
      }
    }.joinToString(",").also { builder.appendQueryParameter("capabilities[]", it) }

    builder.appendQueryParameter("anonymous_identifier", analyticsManager.getDistinctId())

    return builder.build().toString()
  }

  /**
   * Skips createUriBuilder, so no manufacturer, model, country or features parameters are added.
   * Any path already in the parsed base is kept ahead of the prefix.
   */
  fun getJsPlaygroundWebUrl(): String =
    Uri.parse(BackendUrl.of("https://platform-staging.example")).buildUpon()
      .appendPath(context.getString(R.string.url_language_prefix))
      .appendPath("ringcredible")
      .appendPath("signup")
      .appendQueryParameter("os", "android")
      .appendQueryParameter("playground", "1")
      .appendQueryParameter("app_version", Utils.getVersionName())
      .build()
      .toString()

  fun getBringAFriendUri(): Uri {
    val lang = resourcesProvider.getString(R.string.url_language_prefix)
    val appName = resourcesProvider.getString(R.string.app_name_lowercase)
    // App name "app" and prefix "en" give "app_bring_a_friend-en.webp".
    return getUri(context, "${appName}_bring_a_friend-$lang.webp")
  }

  /**
   * Marketplace links use the marketplace host without the language and "ringcredible" prefix.
   */
  fun getDefaultMarketplaceUrl(): String {
    return this.createUriBuilder(
        pathSegments = null,
        params = null,
        hostServerName = "marketplace.example",
        applyPrefixes = false,
      )
      .appendQueryParameter("device_language", Locale.getDefault().language)
      .appendQueryParameter("locale", Locale.getDefault().toString())
      .build()
      .toString()
  }

  /**
   * The empty segment adds a trailing slash, giving .../purchase_history/.
   */
  fun getMarketplacePurchaseHistoryUrl(): String {
    return this.createUriBuilder(
        pathSegments = null,
        params = null,
        hostServerName = "marketplace.example",
        applyPrefixes = false,
      )
      .appendPath("purchase_history")
      .appendPath("")
      .build()
      .toString()
  }

  fun getMobileTopUpFulfillmentUrl(transactionId: String): String {
    return this.createUriBuilder(
        pathSegments = null,
        params = null,
        hostServerName = "marketplace.example",
        applyPrefixes = false,
      )
      .appendPath("fulfillment")
      .appendPath("")
      .appendQueryParameter("transaction_id", transactionId)
      .build()
      .toString()
  }

  fun getMobileTopUpProductsUrl(
    phoneNumber: String,
    contactName: String?,
    initiatorContext: String? = null,
  ): String {
    // msisdn is always sent, even when empty, while the two optional values are added only when
    // non-empty.
    return this.createUriBuilder(
        pathSegments = null,
        params = null,
        hostServerName = "marketplace.example",
        applyPrefixes = false,
      )
      .appendPath("products")
      .appendPath("")
      .appendQueryParameter("msisdn", phoneNumber)
      .apply {
        if (!contactName.isNullOrEmpty()) {
          appendQueryParameter("contactName", contactName)
        }
        if (!initiatorContext.isNullOrEmpty()) {
          appendQueryParameter("initiatorContext", initiatorContext)
        }
      }
      .build()
      .toString()
  }

  /**
   * Capability tokens sent in the signup URL's capabilities[] parameter.
   */
  companion object {
    private const val NATIVE_FIREBASE_SUPPORTED_PARAM = "native_firebase_supported"
    private const val NATIVE_RECAPTCHA_PARAM = "native_recaptcha"
    private const val NATIVE_WHATSAPP_SUPPORTED_PARAM = "whatsapp_verification_possible"
    private const val VERIFICATION_FLASH_CALL_PARAM = "verification_flash_call"

    private val featuresParams = arrayOf("msisdn_signup")
  }
}
