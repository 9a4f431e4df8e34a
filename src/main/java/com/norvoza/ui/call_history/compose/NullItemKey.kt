/*
 * A key function that returns null for every item it is given.
 */
package com.norvoza.ui.call_history.compose

object NullItemKey : (Any) -> Void? {
    override fun invoke(item: Any) = null
}
