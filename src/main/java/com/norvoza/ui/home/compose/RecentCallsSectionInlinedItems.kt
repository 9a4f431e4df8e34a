package com.norvoza.ui.home.compose

// Default content type for the recent call items: none.
object RecentCallsSectionInlinedItems : (Any?) -> Nothing? {
    /**
     * Any input, including null, yields null; the argument is ignored.
     */
    override fun invoke(inlinedItems: Any?) = null
}
