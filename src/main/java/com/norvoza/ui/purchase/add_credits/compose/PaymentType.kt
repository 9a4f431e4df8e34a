/*
 * Payment methods the selector can report through its option-selected callback.
 */
package com.norvoza.ui.purchase.add_credits.compose

enum class PaymentType {
    OnlinePayment,
    GooglePay
}
