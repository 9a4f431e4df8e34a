/*
 * Hands out the activity's default view-model provider factory, read from the activity at each
 * call.
 */
package com.norvoza.ui.main

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ActivityFactory1(
    private val activity: ComponentActivity
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
