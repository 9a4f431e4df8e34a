/*
 * Keeps testing-panel state in memory only: a map of named integer options and two boolean flags,
 * which start empty and false whenever a new instance is made.
 */
package com.norvoza.manager.testing_panel

import com.norvoza.domain.manager.TestingPanelCacheManager

class TestingPanelCacheManagerImpl : TestingPanelCacheManager {

    // OPTIONS FLAGS
    private var callSummaryIsFoundFlagActivated = false
    private var callScoreVisibilityFlagActivated = false

    /**
     * Starts empty and is replaced as a whole by updateCache, never merged.
     */
    private var testingOptions: HashMap<String, Int> = hashMapOf<String, Int>()

    /**
     * Returns the live map, so changes made by the caller alter the cache itself.
     */
    override fun getCachedOptions(): HashMap<String, Int> {
        return testingOptions
    }

    override fun updateCache(hashMap: HashMap<String, Int>) {
        // Keeps the caller's map itself, so later changes to it show through getCachedOptions.
        testingOptions = hashMap
    }

    override fun isTestingCallSummaryFlagActivated(): Boolean {
        return callSummaryIsFoundFlagActivated
    }

    override fun setTestingCallSummaryFlag(isActivated: Boolean) {
        this.callSummaryIsFoundFlagActivated = isActivated
    }

    override fun isTestingCallScoreVisibilityFlagActivated(): Boolean {
        return callScoreVisibilityFlagActivated
    }

    override fun setTestingCallScoreVisibilityFlag(isActivated: Boolean) {
        this.callScoreVisibilityFlagActivated = isActivated
    }

}
