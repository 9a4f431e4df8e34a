/*
 * Declares the method a component uses to inject MobileTopUpHostActivity's dependencies.
 */
package com.norvoza.ui.marketplace.mobile_topup.host;

public interface MobileTopUpHostActivity_GeneratedInjector {
  void injectMobileTopUpHostActivity(MobileTopUpHostActivity mobileTopUpHostActivity);
}
