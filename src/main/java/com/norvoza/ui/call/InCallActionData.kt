package com.norvoza.ui.call

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * Bestimmt Icon und Titel für eine InCall Action
 */
data class InCallActionData(
    @DrawableRes val icon: Int,
    @StringRes val title: Int
)
