package com.norvoza.util

import android.net.Uri
import android.provider.ContactsContract

/**
 * Constants for contact queries, based upon constants defined
 * in the public API classes ContactsContract.
 */
object ContactsQuery {
    // The content URI for filtering the top-level contacts table
    val FILTER_URI: Uri = ContactsContract.Contacts.CONTENT_FILTER_URI
}
