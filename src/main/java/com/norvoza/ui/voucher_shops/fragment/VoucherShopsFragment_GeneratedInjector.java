/*
 * Entry point through which Hilt's component injects a VoucherShopsFragment's members.
 */
package com.norvoza.ui.voucher_shops.fragment;

public interface VoucherShopsFragment_GeneratedInjector {
  void injectVoucherShopsFragment(VoucherShopsFragment voucherShopsFragment);
}
