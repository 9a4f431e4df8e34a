/*
 * Declares the method a dependency component implements to inject dependencies into a
 * MobileTopUpIntroFragment.
 */
package com.norvoza.ui.marketplace.mobile_topup.intro;

public interface MobileTopUpIntroFragment_GeneratedInjector {
  void injectMobileTopUpIntroFragment(MobileTopUpIntroFragment mobileTopUpIntroFragment);
}
