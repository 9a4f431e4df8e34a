/*
 * Contract for saving and retrieving login credentials through an AppCompatActivity. Results
 * arrive by callback: a success flag after a save, or nullable JetpackCredentialsData after a
 * retrieval.
 */
package com.norvoza.domain.manager

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleCoroutineScope

import com.norvoza.manager.credentials.JetpackCredentialsData

interface JetpackCredentialManager {
    fun saveCredentials(
        activity: AppCompatActivity,
        phone: String,
        username: String,
        password: String,
        onSaveCompleted: (Boolean) -> Unit
    )

    /**
     * Takes the caller's LifecycleCoroutineScope in addition to the activity, which the save call
     * does not.
     */
    fun getCredentials(
        activity: AppCompatActivity,
        lifecycleScope: LifecycleCoroutineScope,
        onCredentialRetrieved: (JetpackCredentialsData?) -> Unit
    )
}
