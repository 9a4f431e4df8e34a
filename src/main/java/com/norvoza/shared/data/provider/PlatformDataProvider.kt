package com.norvoza.shared.data.provider

interface PlatformDataProvider {
    /**
     * Settable because PlatformData's fields are read-only, so changes replace the whole object.
     */
    var platformData: PlatformData
}
