/*
 * Parameter names used with AppsFlyer, including the web deep link and promo code.
 */
package com.norvoza.core.constants

object AppsFlyer {
    // AppsFlyer params
    const val APPSFLYER_PARAM_PID = "pid"
    const val APPSFLYER_PARAM_AF_WEB_DP = "af_web_dp"
    const val APPSFLYER_PARAM_PROMO_CODE = "promo_code"
}
