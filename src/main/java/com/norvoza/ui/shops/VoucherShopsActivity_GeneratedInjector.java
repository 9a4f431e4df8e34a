/*
 * Declares the hook Hilt calls to inject a VoucherShopsActivity's dependencies.
 */
package com.norvoza.ui.shops;

public interface VoucherShopsActivity_GeneratedInjector {
  void injectVoucherShopsActivity(VoucherShopsActivity voucherShopsActivity);
}
