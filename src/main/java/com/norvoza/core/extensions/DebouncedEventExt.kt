/*
 * Delays click handling so that a burst of taps runs only the last one after a quiet period, or,
 * for menu items, only the first one in each time window. debounceEventWrapper keeps a shared flow
 * across recompositions and gives its content a manager whose processEvent pushes actions into
 * that flow. A launched effect collects the debounced flow and runs each action that survives.
 * debounceClickable sends its onClick through that manager, while the MenuItem extension uses a
 * timestamp check instead of a flow.
 */
package com.norvoza.core.extensions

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
fun <T> debounceEventWrapper(
    content: @Composable (DebouncedEventManager) -> T,
): T {
    val debounceState = remember {
        // With one extra buffer slot and DROP_OLDEST, tryEmit always succeeds without suspending.
        // With replay 0, an action emitted while no collector is active is dropped rather than
        // stored.
        MutableSharedFlow<() -> Unit>(
            replay = 0,
            extraBufferCapacity = 1,
            onBufferOverflow = BufferOverflow.DROP_OLDEST,
        )
    }

    val contentReturnValue = content(object : DebouncedEventManager {
        override fun processEvent(event: () -> Unit) {
            debounceState.tryEmit(event)
        }
    })

    // The constant key starts one collector when the wrapper enters composition and cancels it
    // when the wrapper leaves.
    LaunchedEffect(true) {
        // debounce passes on only the latest action, once no new one has arrived for
        // DEBOUNCE_DELAY_MS. Earlier actions in the burst never run.
        debounceState.debounce(GlobalConstants.DEBOUNCE_DELAY_MS)
            .collect {
                it.invoke()
            }
    }

    return contentReturnValue
}

fun Modifier.debounceClickable(
    enabled: Boolean = true,
    onClickLabel: String? = null,
    role: Role? = null,
    indication: Indication? = null,
    interactionSource: MutableInteractionSource? = null,
    onClick: () -> Unit,
) = composed(
    inspectorInfo = debugInspectorInfo {
        name = "clickable"
        properties["enabled"] = enabled
        properties["onClickLabel"] = onClickLabel
        properties["role"] = role
        properties["onClick"] = onClick
    },
) {
    debounceEventWrapper { debounceEventManager ->
        val localIndication: Indication = indication ?: LocalIndication.current
        val localInteractionSource = interactionSource ?: remember { MutableInteractionSource() }

        // The stored lambda does not run onClick directly. It hands onClick to the manager, so a
        // click runs only after the debounce delay.
        val onClickProcessedAction = remember(debounceEventManager, onClick) {
            @Suppress("RedundantNullableReturnType")
            val onClickAction: () -> Unit = {
                debounceEventManager.processEvent {
                    onClick()
                }
            }
            onClickAction
        }

        this.clickable(
            interactionSource = localInteractionSource,
            indication = localIndication,
            enabled = enabled,
            onClickLabel = onClickLabel,
            role = role,
            onClick = onClickProcessedAction,
        )
    }
}

internal fun MenuItem.setDebouncedOnClickListener(
    debounceTime: Long = 500L,
    onClick: () -> Unit
) {
    // Each call to this function keeps its own timestamp, captured by the listener. For example,
    // with debounceTime 500, clicks at 1000, 1300 and 1600 ms run, are skipped and run, because
    // the gaps are 1000, 300 and 600 ms.
    var lastClickTime = 0L

    this.setOnMenuItemClickListener {
        val currentTime = System.currentTimeMillis()
        if (currentTime - lastClickTime >= debounceTime) {
            lastClickTime = currentTime
            onClick()
        }
        // Returning true reports the click as handled, even when onClick was skipped.
        true
    }
}
