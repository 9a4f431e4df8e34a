/*
 * Pairs a header string resource with a drawable image resource.
 */
package com.norvoza.ui.shops.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class Guide(
    @StringRes val header: Int,
    @DrawableRes val image: Int
)
