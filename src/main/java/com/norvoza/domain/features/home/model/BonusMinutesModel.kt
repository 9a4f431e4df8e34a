package com.norvoza.domain.features.home.model

/**
 * Represents the model for bonus minutes view.
 *
 * @property isCardVisible - card layout's visibility.
 * @property localizedTitle - bonus minutes localized title.
 * @property daysLeft - bonus minutes expire time left (days).
 * @property durationLeft - bonus minutes count left.
 */
data class BonusMinutesModel(
    val isCardVisible: Boolean,
    val localizedTitle: String,
    val daysLeft: Int,
    val durationLeft: String,
    val progress: Float
) {
    companion object {
        /**
         * Hidden card with empty text and zero days and progress, a placeholder until real data
         * arrives.
         */
        fun initial() = BonusMinutesModel(false, "", 0, "", 0f)

        /**
         * Preview sample with the card visible so every field renders.
         */
        fun previewBonusMinute() = BonusMinutesModel(
            isCardVisible = true,
            localizedTitle = "Nigeria",
            daysLeft = 8,
            durationLeft = "3 min",
            progress = 0.4f
        )
    }
}
