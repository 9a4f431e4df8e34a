/*
 * Wraps navigation so that thrown exceptions go to LogUtils instead of the caller. It also pops a
 * bottom-menu tab back to its root screen unless the user is already on one of that tab's own
 * screens.
 */
package com.norvoza.core.extensions

import android.os.Bundle
import androidx.annotation.IdRes
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.Navigator
import com.norvoza.R
import com.norvoza.core.utils.LogUtils

fun NavController.navigateSafe(
    @IdRes resId: Int,
    args: Bundle? = null,
    navOptions: NavOptions? = null,
    navigatorExtras: Navigator.Extras? = null,
) {
    try {
        val hasAction = currentDestination?.getAction(resId) != null
        val isSameDestination = currentDestination?.id == resId
        // Skips only when resId is the current destination's own id and no action uses that id.
        // With no current destination both flags are false, so navigation goes ahead.
        if (hasAction || !isSameDestination) {
            navigate(resId, args, navOptions, navigatorExtras)
        }
    } catch (e: Exception) {
        LogUtils.captureSilencedExceptions(e)
    }
}

fun NavController.popUpToRootIfNeeded(
    @IdRes menuResId: Int,
) {
    // Unknown menu ids return early and leave the back stack as it is.
    val (screensToClear, rootScreen) =
        when (menuResId) {
            R.id.dialer -> setOf(R.id.dialerScreen, R.id.addCreditsScreen) to R.id.dialerScreen
            R.id.contacts ->
                setOf(
                    R.id.contactsScreen,
                    R.id.addCreditsScreen,
                    R.id.shareCreditScreen,
                ) to R.id.contactsScreen
            R.id.recents -> setOf(R.id.recentsScreen, R.id.addCreditsScreen) to R.id.recentsScreen
            R.id.more_menu ->
                setOf(
                    R.id.moreMenuScreen,
                    R.id.addCreditsScreen,
                    R.id.redeemVoucherScreen,
                ) to R.id.moreMenuScreen
            else -> return
        }

    try {
        // A null current destination counts as outside the set, so it pops. Choosing contacts
        // while on shareCreditScreen pops nothing.
        if (currentDestination?.id !in screensToClear) {
            // false keeps the root screen itself on the stack.
            popBackStack(rootScreen, false)
        }
    } catch (e: Exception) {
        LogUtils.captureSilencedExceptions(e)
    }
}
