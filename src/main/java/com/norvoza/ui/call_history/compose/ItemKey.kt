/*
 * Turns a per-item key function into an index-to-key lookup over the list.
 */
package com.norvoza.ui.call_history.compose

class ItemKey(private val key: (item: Any) -> Any, private val items: List<Any>) : (Int) -> Any {

    override fun invoke(index: Int): Any {
        return key(items[index])
    }

}
