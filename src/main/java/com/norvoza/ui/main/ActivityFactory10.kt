/*
 * Provides the activity's default view-model provider factory whenever invoked, so view models are
 * built the activity's usual way.
 */
package com.norvoza.ui.main

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ActivityFactory10(
    private val activity: ComponentActivity
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
