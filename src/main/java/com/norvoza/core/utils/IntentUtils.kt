/*
 * Context extensions that launch external activities: a URL in a browser, an email chooser, and a
 * store page or store search as a fallback. Each adds FLAG_ACTIVITY_NEW_TASK so it can be started
 * from a non-Activity Context. Launch failures become logged exceptions instead of crashes.
 */
package com.norvoza.core.utils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import timber.log.Timber

object IntentUtils {

    fun Context.openInMarket(intent: Intent, url: String): Boolean {
        val uri = when {
            intent.`package` != null -> Uri.parse("market://details?id=${intent.`package`}")
            intent.data?.scheme != null -> Uri.parse("market://search?q=${intent.data?.scheme}")
            else -> Uri.parse("market://search?q=${Uri.parse(url).scheme}")
        }
        return Intent(Intent.ACTION_VIEW).apply {
            data = uri
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }.let {
            // The returns inside try leave openInMarket itself, giving true only when
            // startActivity did not throw.
            try {
                startActivity(it)
                return true
            } catch (e: Exception) {
                LogUtils.captureSilencedExceptions(e)
                return false
            }
        }
    }

    fun Context.openInBrowser(url: String): Boolean {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        return try {
            startActivity(intent)
            true
        } catch (e: Exception) {
            LogUtils.captureSilencedExceptions(e)
            false
        }
    }

    fun Context.openEmailIntentChooser(
        emailAddress: String,
        titleResId: Int,
        subject: String? = null,
        body: String? = null
    ) {
        val emailAppIntent = Intent(Intent.ACTION_SENDTO).apply {
            data = Uri.parse("mailto:")
            putExtra(Intent.EXTRA_EMAIL, arrayOf(emailAddress))
            if (subject.isNullOrEmpty().not()) {
                putExtra(Intent.EXTRA_SUBJECT, subject)
            }
            if (body.isNullOrEmpty().not()) {
                putExtra(Intent.EXTRA_TEXT, body)
            }
        }

        try {
            // When no app resolves the mailto intent, the store fallback runs instead of an empty
            // chooser. An ActivityNotFoundException at launch takes the same fallback, while other
            // errors are only logged.
            if (emailAppIntent.resolveActivity(packageManager) != null) {
                startActivity(Intent.createChooser(emailAppIntent, getString(titleResId)))
            } else {
                openInMarket(emailAppIntent, "mailto:")
            }
        } catch (e: ActivityNotFoundException) {
            Timber.e(e, e.localizedMessage)
            openInMarket(emailAppIntent, "mailto:")
        } catch (e: Exception) {
            Timber.e(e, e.localizedMessage)
        }
    }
}
