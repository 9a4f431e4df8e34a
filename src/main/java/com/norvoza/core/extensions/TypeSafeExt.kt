/*
 * Composable null guards: content is composed only when every argument is non-null, and it
 * receives them as non-null types. Otherwise nothing is composed and null is returned.
 */
package com.norvoza.core.extensions

import androidx.compose.runtime.Composable

@Composable
fun <T1 : Any, T2 : Any, R : Any?> safeLet(p1: T1?, p2: T2?, content: @Composable (T1, T2) -> R): R? {
    return if (p1 != null && p2 != null) content(p1, p2) else null
}

@Composable
fun <T1 : Any, T2 : Any, T3:Any ,R : Any?> safeLet(p1: T1?, p2: T2?, p3: T3?, content: @Composable (T1, T2, T3) -> R): R? {
    return if (p1 != null && p2 != null && p3 != null) content(p1, p2, p3) else null
}
