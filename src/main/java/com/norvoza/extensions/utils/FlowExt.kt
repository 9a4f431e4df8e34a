/*
 * Collects a Flow only while a lifecycle is at least minActiveState (STARTED by default),
 * returning the Job so callers can cancel it; one variant takes any LifecycleOwner, the other a
 * Fragment and uses its view lifecycle.
 */
package com.norvoza.extensions.utils

import android.annotation.SuppressLint
import androidx.annotation.CheckResult
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

@CheckResult
fun <T> Flow<T>.observeWithLifecycle(
    lifecycleOwner: LifecycleOwner,
    minActiveState: Lifecycle.State = Lifecycle.State.STARTED,
    action: suspend (T) -> Unit
): Job = lifecycleOwner.lifecycleScope.launch {
    // flowWithLifecycle stops the upstream below minActiveState and restarts it on return;
    // lifecycleScope cancels the job when the owner is destroyed.
    flowWithLifecycle(lifecycleOwner.lifecycle, minActiveState).collect { action(it) }
}

// suppress telling use to use viewLifecycle because it is handled
@SuppressLint("FragmentLiveDataObserve")
@CheckResult
fun <T> Flow<T>.observeWithLifecycle(
    fragment: Fragment,
    minActiveState: Lifecycle.State = Lifecycle.State.STARTED,
    action: suspend (T) -> Unit
): Job = fragment.viewLifecycleOwner.lifecycleScope.launch {
    // viewLifecycleOwner throws when the fragment has no view, so call this only while the view
    // exists.
    flowWithLifecycle(fragment.viewLifecycleOwner.lifecycle, minActiveState).collect { action(it) }
}
