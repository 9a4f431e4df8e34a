/*
 * Holds the base address, the header names and the HTTP status codes shared by the network layer:
 * AuthInterceptor sends these header names, and ApiException compares against the status codes.
 */
package com.norvoza.data.network

object ApiConstants {
    const val BASE_URL = "https://platform.voiceapi.example/v1/"

    const val AUTHORIZATION = "Authorization"
    const val CONTENT_TYPE = "Content-type"
    const val TALK_360 = "talk360"
    const val OS = "os"
    const val MANUFACTURER = "manufacturer"
    const val MODEL = "model"
    const val OS_VERSION = "os_version"
    const val APP_VERSION = "app_version"
    const val COUNTRY = "country"
    const val DEVICE_LANGUAGE = "device_language"
    const val DEVICE_SIGNATURE = "device_signature"

    const val API_ERROR_CODE_NOT_AUTHORIZED = 401
    const val API_ERROR_CODE_FORBIDDEN = 403

    const val X_OS = "X-Os"
}
