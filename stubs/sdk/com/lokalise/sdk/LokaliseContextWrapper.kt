package com.lokalise.sdk

import android.content.Context

/**
 * Stand-in for the Lokalise SDK's context wrapper (the SDK is not served on Maven Central). The real
 * one serves over-the-air translations fetched from the Lokalise service; this one hands the
 * context back unchanged, so the app shows its bundled strings.
 */
object LokaliseContextWrapper {
    @JvmStatic
    fun wrap(context: Context): Context = context
}
