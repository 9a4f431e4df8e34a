/*
 * Holds navigation helpers that report failures through captureSilencedExceptions instead of
 * throwing. navigateSafe avoids navigating again to where the user already is. popUpToRootIfNeeded
 * returns a bottom-menu tab to its root screen unless the current screen is one allowed for that
 * tab.
 */
package com.norvoza.extensions.view

import android.os.Bundle

import androidx.annotation.IdRes
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.Navigator

import com.norvoza.R
import com.norvoza.extensions.utils.captureSilencedExceptions

fun NavController.navigateSafe(
    @IdRes resId: Int,
    args: Bundle? = null,
    navOptions: NavOptions? = null,
    navigatorExtras: Navigator.Extras? = null
) {
    try {
        val currentAction = this.currentDestination?.getAction(resId)
        // Despite its name, this is true when the current destination is not resId. Navigation is
        // skipped only when the user is already at resId and that destination has no action with
        // that id, and a null current destination still navigates.
        val currentDestination = this.currentDestination?.id != resId
        if (currentAction != null || currentDestination) {
            this.navigate(resId, args, navOptions, navigatorExtras)
        }
    } catch (ex: Exception) {
        captureSilencedExceptions(ex)
    }
}

fun NavController.popUpToRootIfNeeded(menuResId: Int) {
    val backToScreens = when (menuResId) {
        R.id.more_menu -> setOf(
            R.id.moreMenuScreen,
            R.id.addCreditsScreen,
            R.id.redeemVoucherScreen
        )

        R.id.dialer -> setOf(R.id.dialerScreen, R.id.addCreditsScreen)
        R.id.recents -> setOf(R.id.recentsScreen, R.id.addCreditsScreen)
        R.id.contacts -> setOf(
            R.id.contactsScreen,
            R.id.addCreditsScreen,
            R.id.shareCreditScreen
        )

        else -> return@popUpToRootIfNeeded
    }
    val backToScreen = when (menuResId) {
        R.id.more_menu -> R.id.moreMenuScreen
        R.id.dialer -> R.id.dialerScreen
        R.id.recents -> R.id.recentsScreen
        R.id.contacts -> R.id.contactsScreen
        else -> return@popUpToRootIfNeeded
    }

    try {
        // A null current destination is not in the set, so it also pops. Passing false for
        // inclusive keeps the root screen itself on the back stack.
        val pop = this.currentDestination?.id !in backToScreens
        if (pop) {
            this.popBackStack(backToScreen, false)
        }
    } catch (ex: Exception) {
        captureSilencedExceptions(ex)
    }
}
