/*
 * Declares the method a dependency component implements to inject dependencies into a
 * MobileTopUpWebFragment.
 */
package com.norvoza.ui.marketplace.mobile_topup.web;

public interface MobileTopUpWebFragment_GeneratedInjector {
  void injectMobileTopUpWebFragment(MobileTopUpWebFragment mobileTopUpWebFragment);
}
