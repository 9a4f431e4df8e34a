/*
 * Holds the fixed strings the network layer builds requests from: a base URL, HTTP header names,
 * relative endpoint paths, and the field names sent with those requests. A few entries instead
 * support showing country flag images from the app's assets inside an HTML view.
 */
package com.norvoza.data.network.model.constants

object APIConstants {
    /**
     * Ends with a slash, and none of the paths below starts with one, so resolving a path against
     * this base keeps the version segment.
     */
    const val BASE_URL = "https://api.example/v1/"

    /**
     * HTTP header names are matched without regard to case, so the casing of Content-type still
     * matches.
     */
    const val AUTHORIZATION = "Authorization"
    const val X_OS = "X-Os"
    const val CONTENT_TYPE = "Content-type"
    const val ACCEPT = "Accept"

    const val GET_BALANCE_URL = "account/balance"
    const val AYDEN_REDIRECT_URL = "adyen_redirect_url"
    const val CARNIVAL_SIGNED_IN_URL = "account/carnival/signedin"

    const val QUALITY_RATING_URL = "account/call_quality_rating2"

    const val ACCOUNT_INFORMATION_URL = "account/information"

    const val PREFERRED_LANGUAGE_URL = "account/preferred_language"

    const val CALL_INFO_REQUEST_URL = "account/call_info_request"

    const val UPDATE_TOKEN_URL = "account/upgraded_token"

    const val GET_INTERCOM_HASH_URL = "account/intercom_hash"

    const val GET_PROMO_CODE_URL = "account/purchase/promocodes"
    const val PROMO_CODE = "promocode"

    @Deprecated("API moved to /account/purchase/available_multiloc2")
    const val AVAILABLE_PURCHASE_PACKS_URL = "account/purchase/available/android2"
    const val AVAILABLE_PURCHASE_PACKS_MULTI_LOC_URL = "account/purchase/available_multiloc2"
    const val UPDATE_IN_APP_PURCHASE_RECEIPT_URL = "account/purchase/android"

    /**
     * This is a field name, not an endpoint path, even though it sits with the receipt update URL.
     */
    const val UPDATE_IN_APP_PURCHASE_RECEIPT_NET_TURNOVER_EUR = "net_turnover_eur"

    const val FETCH_PURCHASE_PAYMENT_URL = "account/purchase/payment_requests2"

    const val GET_PHONE_FEE = "account/call_rates_for_number"
    /**
     * This is the field name for the dialled number used with GET_PHONE_FEE.
     */
    const val TO_GET_PHONE_CALL_FEE = "to_msisdn"

    /**
     * These are field names for describing the app and the device.
     */
    const val APP_VERSION = "app_version"
    const val COUNTRY = "country"
    const val DEVICE_SIGNATURE = "device_signature"
    const val DEVICE_LANGUAGE = "device_language"
    const val OS = "os"
    const val OS_VERSION = "os_version"
    const val MANUFACTURER = "manufacturer"
    const val MODEL = "model"

    const val CODE = "code"
    const val FAKE_URL_FOR_FLAG_LOADING = "fake://not/needed"
    /**
     * This is only a prefix; the rest of the asset file name follows flag_.
     */
    const val ASSET_PATH = "file:///android_asset/flag_"
    /**
     * The literal [FLAG] token sits where the image source goes, and the fixed full-size style
     * stretches the image over the whole view.
     */
    const val HTML_TAG_FLAG =
        "<img src='[FLAG]' style='width:100%;height:100%;position:fixed;top:0;left:0;bottom:0;right:0;' />"

    const val TALK_360 = "talk360"
}
