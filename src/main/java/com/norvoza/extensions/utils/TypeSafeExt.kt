/*
 * Composable null-guards that run content with the non-null arguments only when every argument is
 * non-null, and return null otherwise.
 */
package com.norvoza.extensions.utils

import androidx.compose.runtime.Composable

@Composable
internal inline fun <T1 : Any, T2 : Any, R> safeLet(
    p1: T1?,
    p2: T2?,
    content: @Composable (T1, T2) -> R
): R? =
    when {
        // A null result is ambiguous when R is itself nullable.
        p1 != null && p2 != null -> content(p1, p2)
        else -> null
    }

@Composable
internal inline fun <T1 : Any, T2 : Any, T3 : Any, R> safeLet(
    p1: T1?,
    p2: T2?,
    p3: T3?,
    content: @Composable (T1, T2, T3) -> R
): R? =
    when {
        p1 != null && p2 != null && p3 != null -> content(p1, p2, p3)
        else -> null
    }
