/*
 * Top-level app constants: share directory, account and notification channel identifiers,
 * instruction card indices, time unit sizes, host allowlist, sync action and UI offsets. The
 * JvmName keeps the Java class name fixed.
 */
@file:JvmName("AppConstantsKt")

package com.norvoza.util

const val SHARE_DIR = "share"

const val ACCOUNT_NAME = "Acme"

const val DEVICE_OUTGOING_NOTIFICATION_CHANNEL_ID = "Talk360 notification channel"
const val DEVICE_OUTGOING_NOTIFICATION_CHANNEL_NAME = "Acme Notifications"
const val DEVICE_OUTGOING_NOTIFICATION_ID = 1

const val INSTRUCTION_CARD_INDEX_1 = 1
const val INSTRUCTION_CARD_INDEX_2 = 2
const val INSTRUCTION_CARD_INDEX_3 = 3

const val NAME = "ringcredible.Badge"

const val NUMBER_OF_MINUTES = 60L
const val SECONDS_IN_A_MINUTE = 60L

const val TALK360_ZENDESK_HOST = "acme.zendesk.example"

/**
 * Declared val, not const, because const allows only primitives and strings.
 */
val PAYMENT_VALID_HOST_NAME_LIST = arrayOf(
    "platform.acmelegacy.example",
    "platform-staging.acmelegacy.example",
    "acme.example",
    "platform.acme.example",
    "platform-staging.acme.example"
)

const val KEY_MESSAGE_COUNT = "key_message_count"

const val ACTION_SYNC_COMPLETED = "com.norvoza.ACTION_FINISHED_SYNC"
const val ACCOUNT_TYPE = "com.norvoza"

const val LINEAR_GRADIENT_START = 0f

const val LINEAR_GRADIENT_END = 100f
const val DURATION_CARD_DEFAULT_OFFSET = 1000f
const val PERMISSION_EXPLANATION_DIALOG_OFFSET = 0.3f

/**
 * Seconds per minute and per hour; for example 5400 seconds is 1 hour and 30 minutes.
 */
const val DURATION_MIN_SECONDS = 60
const val DURATION_HOUR_SECONDS = 3600
const val COUNTRY_CODE_SOUTH_AFRICA = "ZA"

const val SIP_STATUS_NO_CREDIT_CODE = 402
