/*
 * Helpers for writing contacts: marking two raw contacts to be kept together, mapping a phone
 * label to a contacts phone type, and tagging provider URIs as sync adapter calls.
 */
@file:JvmName("ContactsManagerKt")

package com.norvoza.syncAdapter.managers

import android.content.ContentProviderOperation
import android.content.Context
import android.net.Uri
import android.provider.ContactsContract

/**
 * Writes one AggregationExceptions row with TYPE_KEEP_TOGETHER so the provider joins the two raw
 * contacts into one aggregate contact; the ids are passed through without checks.
 */
internal fun manuallyAggregate(context: Context, fstRawContactID: String?, sndRawContactId: String?) {
    val operationList = ArrayList<ContentProviderOperation>()
    operationList.add(
        ContentProviderOperation.newUpdate(ContactsContract.AggregationExceptions.CONTENT_URI)
            .withValue(
                ContactsContract.AggregationExceptions.TYPE,
                ContactsContract.AggregationExceptions.TYPE_KEEP_TOGETHER
            )
            .withValue(ContactsContract.AggregationExceptions.RAW_CONTACT_ID1, fstRawContactID)
            .withValue(ContactsContract.AggregationExceptions.RAW_CONTACT_ID2, sndRawContactId)
            .build()
    )
    context.contentResolver.applyBatch(ContactsContract.AUTHORITY, operationList)
}

/**
 * Matching is exact and case-sensitive, so any other label, such as "home" or "Other", maps to
 * TYPE_CUSTOM.
 */
internal fun getType(label: String): Int {
    return when (label) {
        "Home" -> ContactsContract.CommonDataKinds.Phone.TYPE_HOME
        "Mobile" -> ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE
        "Work" -> ContactsContract.CommonDataKinds.Phone.TYPE_WORK
        "Work Mobile" -> ContactsContract.CommonDataKinds.Phone.TYPE_WORK_MOBILE
        else -> ContactsContract.CommonDataKinds.Phone.TYPE_CUSTOM
    }
}

/**
 * Returns a new Uri with the sync adapter flag set to "true"; the receiver Uri is left unchanged.
 */
internal fun Uri.addCallerIsSyncAdapterParameter() =
    buildUpon().appendQueryParameter(ContactsContract.CALLER_IS_SYNCADAPTER, "true").build()
