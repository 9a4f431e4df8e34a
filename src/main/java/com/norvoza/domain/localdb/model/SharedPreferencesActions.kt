/*
 * Lists the three preference operations: read, write and delete.
 */
package com.norvoza.domain.localdb.model

enum class SharedPreferencesActions {
    READ,
    WRITE,
    DELETE,
}
