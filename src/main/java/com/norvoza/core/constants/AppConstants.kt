/*
 * Top-level constants shared across the app: time conversions, gradient bounds, country codes,
 * notification channel settings, sync account identifiers, instruction card indices and the host
 * names accepted for payment links.
 */
package com.norvoza.core.constants

/**
 * Multiplying SECONDS_IN_A_MINUTE by MILLIS_IN_A_SECOND gives 60_000 milliseconds per minute.
 */
const val SECONDS_IN_A_MINUTE = 60L
const val MILLIS_IN_A_SECOND = 1000L
const val NUMBER_OF_MINUTES = 60L
const val LINEAR_GRADIENT_START = 0.0f
const val LINEAR_GRADIENT_END = 100.0f

const val REB_TEL_PACKAGE_NAME = "com.rebtel.android"

const val DURATION_CARD_DEFAULT_OFFSET = 1_000f

const val COUNTRY_CODE_SOUTH_AFRICA = "ZA"
const val COUNTRY_CODE_NIGERIA = "NG"

const val SHARE_DIR = "share"

//sip
const val SIP_STATUS_NO_CREDIT_CODE = 402

//native notification channels
const val DEVICE_OUTGOING_NOTIFICATION_CHANNEL_ID = "Talk360 notification channel"
const val DEVICE_OUTGOING_NOTIFICATION_CHANNEL_NAME = "VoiceApp Notifications"
/**
 * This is a fixed id, so posting again under it replaces the earlier notification.
 */
const val DEVICE_OUTGOING_NOTIFICATION_ID = 1

const val PERMISSION_EXPLANATION_DIALOG_OFFSET = 0.3f

// Badge
const val NAME: String = "ringcredible.Badge"

const val ACTION_SYNC_COMPLETED = "com.norvoza.ACTION_FINISHED_SYNC"
const val ACCOUNT_TYPE = "com.norvoza"
const val ACCOUNT_NAME = "VoiceApp"

/**
 * Instruction cards are indexed from 1 to 3 here, not from 0.
 */
const val INSTRUCTION_CARD_INDEX_1 = 1

const val INSTRUCTION_CARD_INDEX_2 = 2

const val INSTRUCTION_CARD_INDEX_3 = 3

// Valid hosts for company payment link
val PAYMENT_VALID_HOST_NAME_LIST = arrayOf(
    "platform.callco.example",
    "platform-staging.callco.example",
    "voiceapp.example",
    "platform.voiceapp.example",
    "platform-staging.voiceapp.example"
)

const val TALK360_ZENDESK_HOST = "voiceapp.zendesk.example"
const val KEY_MESSAGE_COUNT = "key_message_count"
