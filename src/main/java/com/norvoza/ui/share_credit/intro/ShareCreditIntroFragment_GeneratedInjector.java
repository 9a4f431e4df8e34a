/*
 * Hook that Hilt's generated component implements to inject fields into a
 * ShareCreditIntroFragment.
 */
package com.norvoza.ui.share_credit.intro;

public interface ShareCreditIntroFragment_GeneratedInjector {
  void injectShareCreditIntroFragment(ShareCreditIntroFragment shareCreditIntroFragment);
}
