/*
 * Bundle key for passing a set of call ids.
 */
package com.norvoza.util

object AppBundleKeys {
    const val KEY_CALL_IDS = "call_ids"
}
