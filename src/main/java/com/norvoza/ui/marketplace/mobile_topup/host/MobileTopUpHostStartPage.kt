/*
 * Sealed set of parcelable start pages for the mobile top-up host. The object pages carry no data,
 * while Fulfillment and Products carry arguments.
 */
package com.norvoza.ui.marketplace.mobile_topup.host

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class MobileTopUpHostStartPage : Parcelable {
  @Parcelize
  data object Intro : MobileTopUpHostStartPage()

  @Parcelize
  data object Home : MobileTopUpHostStartPage()

  @Parcelize data object PurchaseHistory : MobileTopUpHostStartPage()

  @Parcelize
  data class Fulfillment(val transactionId: String) : MobileTopUpHostStartPage()

  /**
   * phoneNumber is required, while contactName may be null.
   */
  @Parcelize
  data class Products(val phoneNumber: String, val contactName: String?) : MobileTopUpHostStartPage()
}
