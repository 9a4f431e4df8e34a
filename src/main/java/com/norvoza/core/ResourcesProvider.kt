package com.norvoza.core

import android.content.Context
import androidx.annotation.StringRes
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Holds only the application context, so this singleton never keeps an activity alive.
 */
@Singleton
class ResourcesProvider @Inject constructor(@ApplicationContext private val context: Context) {

    fun getString(@StringRes stringResId: Int): String = context.getString(stringResId)

}
