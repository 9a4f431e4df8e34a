/*
 * Yields the activity's default view-model provider factory, fetched from the activity each time
 * it is called.
 */
package com.norvoza.ui.main

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ActivityFactory4(
    private val activity: ComponentActivity
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
