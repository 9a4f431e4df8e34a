/*
 * Picks the backend host that PlatformData.baseUrl builds from.
 */
package com.norvoza.shared.data.provider

enum class BuildVariant {
    STAGING, RELEASE
}
