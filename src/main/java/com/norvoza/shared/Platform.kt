/*
 * Describes a platform only by a readable name.
 */
package com.norvoza.shared

interface Platform {
    val name: String
}
