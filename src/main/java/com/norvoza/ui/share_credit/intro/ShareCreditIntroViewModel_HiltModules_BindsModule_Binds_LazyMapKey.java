/*
 * Holds the string key for the BindsModule map entry; the typed field keeps a reference to the
 * view model class.
 */
package com.norvoza.ui.share_credit.intro;

public final class ShareCreditIntroViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static ShareCreditIntroViewModel keepFieldType;
  public static String lazyClassKeyName = "com.norvoza.ui.share_credit.intro.ShareCreditIntroViewModel";
}
