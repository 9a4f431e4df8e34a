/*
 * Lists the three display modes that AccountCreditsView switches between.
 */
package com.norvoza.ui.compose.components

enum class AccountCreditsViewState { BUSINESS, INDIVIDUAL, LOADING }
