/*
 * Holds the class-name string that lazily keys VoucherShopsViewModel's BindsModule map entry.
 */
package com.norvoza.ui.voucher_shops;

public final class VoucherShopsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.norvoza.ui.voucher_shops.VoucherShopsViewModel";

  static VoucherShopsViewModel keepFieldType;
}
