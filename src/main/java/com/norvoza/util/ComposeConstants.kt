/*
 * Alpha values for Compose views: half and fully opaque.
 */
package com.norvoza.util

object ComposeConstants {
    const val viewHalfAlpha = 0.5f
    const val viewFullAlpha = 1f
}
