/*
 * Exposes the platform contacts filter URI under a deprecated name that points callers to the
 * constants class.
 */
package com.norvoza.interfaces

import android.net.Uri
import android.provider.ContactsContract

@Deprecated("Moved to com.norvoza.util.AppConstants class")
object ContactsQuery {
    @Deprecated("Moved to [com.norvoza.util.AppConstants] class")
    val FILTER_URI: Uri = ContactsContract.Contacts.CONTENT_FILTER_URI
}
