/*
 * Entry point through which Hilt's component injects a VoucherShopsActivity's members.
 */
package com.norvoza.ui.voucher_shops;

public interface VoucherShopsActivity_GeneratedInjector {
  void injectVoucherShopsActivity(VoucherShopsActivity voucherShopsActivity);
}
