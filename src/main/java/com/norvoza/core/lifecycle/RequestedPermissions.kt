/*
 * Names the kind of pending permission request, so results are routed correctly.
 */
package com.norvoza.core.lifecycle

enum class RequestedPermissions {
    CALL_PERMISSIONS,
    CALL_LOG_PERMISSIONS,
    SMART_CALL_PERMISSIONS,
    CONTACT_PERMISSIONS,
    PSTN_CALL_PERMISSIONS
}
