/*
 * Lists six call-quality problem categories, ending with the catch-all OTHER.
 */
package com.norvoza.domain.features.callrating.model

enum class CallQualityRating {

    ECHO,
    CALL_DISCONNECTED,
    NO_SOUND,
    LOW_QUALITY,
    DELAY,
    OTHER
}
