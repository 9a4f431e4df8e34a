/*
 * Receives the Play Billing purchase history records once they are available.
 */
package com.norvoza.interfaces

import com.android.billingclient.api.PurchaseHistoryRecord
import java.util.ArrayList

interface ConsumableListListener {
    fun onAvailable(list: ArrayList<PurchaseHistoryRecord>)
}
