/*
 * Holds the class-name string that lazily keys VoucherShopsViewModel's KeyModule key-set entry.
 */
package com.norvoza.ui.voucher_shops;

public final class VoucherShopsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.norvoza.ui.voucher_shops.VoucherShopsViewModel";

  static VoucherShopsViewModel keepFieldType;
}
