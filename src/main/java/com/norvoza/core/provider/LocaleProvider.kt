package com.norvoza.core.provider

import android.content.Context
import androidx.core.os.ConfigurationCompat
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.Locale
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The locale the app's resources are shown in; its country is the default region for parsing
 * phone numbers written without a country code.
 */
@Singleton
class LocaleProvider @Inject constructor(@ApplicationContext private val context: Context) {

    fun getDefaultLocale(): Locale =
        ConfigurationCompat.getLocales(context.resources.configuration)[0] ?: Locale.getDefault()
}
