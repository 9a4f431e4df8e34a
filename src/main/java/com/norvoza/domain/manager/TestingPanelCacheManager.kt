/*
 * Stores testing-panel options as a string-to-int map, which is nullable when absent. It also
 * holds two boolean flags, each with a setter and a check.
 */
package com.norvoza.domain.manager

interface TestingPanelCacheManager {
    fun getCachedOptions(): HashMap<String, Int>?

    fun updateCache(hashMap: HashMap<String, Int>)

    fun setTestingCallSummaryFlag(isActivated: Boolean)

    fun isTestingCallSummaryFlagActivated(): Boolean

    fun setTestingCallScoreVisibilityFlag(isActivated: Boolean)

    fun isTestingCallScoreVisibilityFlagActivated(): Boolean
}
