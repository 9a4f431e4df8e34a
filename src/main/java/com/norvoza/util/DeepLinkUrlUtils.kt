package com.norvoza.util

class DeepLinkUrlUtils {

    /**
     * The promo is concatenated right after "app=1", so it must carry its own separator. For
     * example, "&code=A" gives "...?app=1&code=A", and "" gives "...?app=1". The first matching
     * branch wins. URLs without "buy-credits" are returned unchanged.
     */
    fun getRedirectUrl(url: String, promo: String): String {
        return if (url.contains("buy-specific-credits")) {
            getAutoRechargeParam(url, when {
                url.contains("starter_credit") -> "talk360://buy-specific-credits/starter_credit?app=1$promo"
                url.contains("welcome_credit") -> "talk360://buy-specific-credits/welcome_credit?app=1$promo"
                url.contains("most_popular") -> "talk360://buy-specific-credits/most_popular?app=1$promo"
                url.contains("best_value") -> "talk360://buy-specific-credits/best_value?app=1$promo"
                url.contains("top_value") -> "talk360://buy-specific-credits/top_value?app=1$promo"
                else -> "talk360://buy-credits?app=1$promo"
            })


        } else if (url.contains("buy-credits")) {
            getAutoRechargeParam(url, "talk360://buy-credits?app=1${promo}")
        } else {
            url
        }
    }

    /**
     * Appended last, so it follows the promo, e.g. "...?app=1&code=A&auto_recharge=true".
     */
    private fun getAutoRechargeParam(url: String, redirectUrl: String) = when {
        url.contains("auto_recharge") -> "$redirectUrl&auto_recharge=true"
        else -> redirectUrl
    }

}
