/*
 * Turns a per-item content-type function into the index-based lookup a lazy list takes.
 */
package com.norvoza.ui.call_history.compose

class ItemContentType(private val contentType: (item: Any) -> Any?, private val items: List<Any>) :
    (Int) -> Any? {

    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }

}
