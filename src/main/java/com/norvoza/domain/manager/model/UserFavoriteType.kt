/*
 * Kinds of user favorite, each carrying a lowercase string value.
 */
package com.norvoza.domain.manager.model

enum class UserFavoriteType(val value: String) {
    MANUAL("manual"),
    SYNCED("synced")
}
