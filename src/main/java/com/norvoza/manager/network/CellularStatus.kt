package com.norvoza.manager.network

/**
 * Whether the device has a usable cellular connection, and its signal strength on a 0..10 scale.
 */
data class CellularStatus(
    val hasCellular: Boolean,
    val strength01to10: Int,
)
