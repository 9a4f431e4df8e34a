/*
 * Chooses which axis the background gradient brush runs along.
 */
package com.norvoza.core.extensions

internal enum class GradientDirection {
    HORIZONTAL,
    VERTICAL,
}
