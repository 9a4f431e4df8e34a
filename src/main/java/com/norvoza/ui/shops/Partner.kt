/*
 * Pairs a partner name with its store names; preview() returns one with no stores.
 */
package com.norvoza.ui.shops

data class Partner(val name: String, val storeNames: List<String>) {
  companion object {
    fun preview() = Partner("first_voucher", emptyList())
  }
}
