/*
 * Small Activity helpers for toasts, localized country names and a list of available shop names.
 */
package com.norvoza.core.ex

import android.app.Activity
import android.widget.Toast
import java.util.Locale

/**
 * A duration of 0 is Toast.LENGTH_SHORT.
 */
fun Activity.showShortToast(message: String, duration: Int = 0) {
    Toast.makeText(this, message, duration).show()
}

fun Activity.getCountryName(countryCode: String): String {
    // Keeps the device language, so "DE" gives "Germany" under an English default.
    val locale = Locale(Locale.getDefault().language, countryCode)
    return locale.displayCountry
}

fun Activity.getNonNullableListOfShops(
    talk360: List<String>?,
    firstVoucher: List<String>?,
    bluVoucher: List<String>?
) : List<String> {
    // Names are added in a fixed order, and both null and empty lists are skipped.
    val shops = mutableListOf<String>()

    if (!talk360.isNullOrEmpty()) {
        shops.add("Talk 360")
    }

    if (!firstVoucher.isNullOrEmpty()) {
        shops.add("1foryou")
    }

    if (!bluVoucher.isNullOrEmpty()) {
        shops.add("BluVoucher")
    }

    return shops
}
