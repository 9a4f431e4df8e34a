/*
 * Holds the bundle key string used for passing call ids.
 */
package com.norvoza.core.constants

object AppBundleKeys {
    const val KEY_CALL_IDS = "call_ids"
}
