/*
 * Pairs a bridge method name with its argument-array function.
 */
package com.norvoza.shared.domain.jsBridge

data class JSMethod(
    val name: String,
    val function: (Array<Any?>) -> Unit
)
