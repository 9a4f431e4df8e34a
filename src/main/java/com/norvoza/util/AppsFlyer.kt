/*
 * String keys for promo code, web deep link and pid parameters.
 */
package com.norvoza.util

object AppsFlyer {
    const val APPSFLYER_PARAM_PROMO_CODE = "promo_code"
    const val APPSFLYER_PARAM_AF_WEB_DP = "af_web_dp"
    const val APPSFLYER_PARAM_PID = "pid"
}
