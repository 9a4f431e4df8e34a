/*
 * Selects which axis the Modifier gradient extension draws its brush along.
 */
package com.norvoza.extensions.view

enum class GradientDirection {
    HORIZONTAL,
    VERTICAL
}
