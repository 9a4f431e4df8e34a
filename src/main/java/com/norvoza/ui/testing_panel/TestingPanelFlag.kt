package com.norvoza.ui.testing_panel

/**
 * data class pairing a testing panel type with its integer value
 */
data class TestingPanelFlag(
    val type: TestingPanelType,
    val value: Int
)
