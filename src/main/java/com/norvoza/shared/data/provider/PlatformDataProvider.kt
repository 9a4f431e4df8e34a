package com.norvoza.shared.data.provider

interface PlatformDataProvider {
    /**
     * Readers treat null as no platform data. PlatformData's fields are read-only, so changes
     * replace the whole object.
     */
    fun getPlatformData(): PlatformData?

    fun setPlatformData(platformData: PlatformData)
}
