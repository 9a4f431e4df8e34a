/*
 * Declares one method that hands a DialerFragment over for member injection.
 */
package com.norvoza.ui.dialer;

public interface DialerFragment_GeneratedInjector {
  void injectDialerFragment(DialerFragment dialerFragment);
}
