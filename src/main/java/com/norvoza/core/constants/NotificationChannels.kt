/*
 * Id, name and description of the main notification channel.
 */
package com.norvoza.core.constants

object NotificationChannels {
    const val NOTIFICATION_CHANNEL_ID = "talk360_main"
    const val NOTIFICATION_CHANNEL_NAME = "VoiceApp Main Channel"
    const val NOTIFICATION_CHANNEL_DESCRIPTION =
        "VoiceApp Main Channel for all notifications"
}
