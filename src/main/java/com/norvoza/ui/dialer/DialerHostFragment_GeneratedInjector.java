/*
 * Declares one method that hands a DialerHostFragment over for member injection.
 */
package com.norvoza.ui.dialer;

public interface DialerHostFragment_GeneratedInjector {
  void injectDialerHostFragment(DialerHostFragment dialerHostFragment);
}
