/*
 * Debounces clicks in two ways: Compose clicks are delayed until taps stop, and menu item clicks
 * are throttled by elapsed time. debounceEventWrapper remembers a shared flow, hands its content a
 * DebouncedEventManager that pushes click lambdas into that flow, and starts one collector that
 * runs only the last lambda of each burst. debounceClickable wraps the standard clickable modifier
 * so its onClick passes through that manager. The MenuItem listener instead runs the first click
 * at once and ignores later clicks that arrive within debounceTime of the last accepted one.
 */
package com.norvoza.extensions.view

import android.view.MenuItem
import androidx.compose.foundation.Indication
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.platform.debugInspectorInfo
import androidx.compose.ui.semantics.Role
import com.norvoza.core.constants.GlobalConstants
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.debounce

@Composable
fun <T> debounceEventWrapper(content: @Composable (DebouncedEventManager) -> T): T {
    val debounceState = remember {
        // With no replay and one buffer slot that drops the oldest value, tryEmit never fails, and
        // a newer pending lambda replaces an unconsumed older one.
        MutableSharedFlow<() -> Unit>(
            replay = 0,
            extraBufferCapacity = 1,
            onBufferOverflow = BufferOverflow.DROP_OLDEST
        )
    }

    // A new manager object is built on each recomposition, but every instance writes to the same
    // remembered flow.
    val clickState = object : DebouncedEventManager {
        override fun processEvent(event: () -> Unit) {
            debounceState.tryEmit(event)
        }
    }

    val result = content(clickState)

    // The constant key starts the collector once while this composable stays in composition. If
    // taps come closer together than DEBOUNCE_DELAY_MS, only the last tap's lambda runs, one delay
    // after that tap.
    LaunchedEffect(true) {
        debounceState
            .debounce(GlobalConstants.DEBOUNCE_DELAY_MS)
            .collect { evt -> evt() }
    }

    return result
}

fun Modifier.debounceClickable(
    enabled: Boolean = true,
    onClickLabel: String? = null,
    role: Role? = null,
    indication: Indication? = null,
    interactionSource: MutableInteractionSource?  = null,
    onClick: () -> Unit
): Modifier = composed(
    inspectorInfo = debugInspectorInfo {
        name = "clickable"
        properties["enabled"] = enabled
        properties["onClickLabel"] = onClickLabel
        properties["role"] = role
        properties["onClick"] = onClick
    }
) {
    debounceEventWrapper { manager ->
        val localIndication: Indication = indication ?: LocalIndication.current
        val localInteractionSource: MutableInteractionSource = interactionSource ?: remember { MutableInteractionSource() }
        clickable(
            interactionSource = localInteractionSource,
            indication = localIndication,
            enabled = enabled,
            onClickLabel = onClickLabel,
            role = role,
            onClick = {
                manager.processEvent { onClick() }
            }
        )
    }
}

/**
 * Sets a debounced click listener on a MenuItem.
 * @param debounceTime The duration in milliseconds to debounce click events. Defaults to 500L.
 * @param onClick The callback to execute when the menu item is clicked after debouncing.
 */
fun MenuItem.setDebouncedOnClickListener(debounceTime: Long = 500L, onClick: () -> Unit) {
    // The closure owns this timestamp, so each listener keeps its own. Starting at 0 lets the
    // first click pass. With debounceTime 500 and clicks at 1000, 1300 and 1600 ms, the first and
    // third run; ignored clicks do not reset the timer.
    var lastClickTime: Long = 0L
    setOnMenuItemClickListener {
        val currentTime = System.currentTimeMillis()
        if ((currentTime - lastClickTime) >= debounceTime) {
            lastClickTime = currentTime
            onClick()
        }
        // Returning true marks the click as handled even when it was ignored.
        true
    }
}
