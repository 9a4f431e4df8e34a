/*
 * Mirrors three BluetoothAdapter operations: the enabled check, an enable request, and connection
 * state looked up by an integer profile.
 */
package com.norvoza.domain.manager

interface BluetoothAdapterWrapper {
    fun isEnabled(): Boolean
    fun enable(): Boolean
    fun getProfileConnectionState(profile: Int): Int
}
