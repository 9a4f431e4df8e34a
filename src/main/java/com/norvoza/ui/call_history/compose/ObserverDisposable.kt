/*
 * A disposable effect result that, on dispose, removes the given observer from the owner's
 * lifecycle, so the observer stops getting lifecycle events.
 */
package com.norvoza.ui.call_history.compose

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class ObserverDisposable(
    private val owner: LifecycleOwner,
    private val observer: LifecycleEventObserver,
) : DisposableEffectResult {

    override fun dispose() {
        owner.lifecycle.removeObserver(observer)
    }

}
