/*
 * Lists the call problems a rating can report: echo, disconnects, silence, quality, delay.
 */
package com.norvoza.data.local

enum class ExperiencesRating {
    ECHO,
    CALL_DISCONNECTED,
    NO_SOUND,
    LOW_QUALITY,
    DELAY,
    OTHER;
}
