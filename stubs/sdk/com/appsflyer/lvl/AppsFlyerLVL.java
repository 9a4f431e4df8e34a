// Stand-in for AppsFlyer's optional Play licence-verification add-on (com.appsflyer.lvl, not served by
// Maven Central), which the AppsFlyer SDK references from its init: the called members only. As a
// licence check stand-in it always refuses.
package com.appsflyer.lvl;

import android.content.Context;

public class AppsFlyerLVL {

  public interface resultListener {
    void onLvlResult(String signedData, String signature);

    void onLvlFailure(Exception exception);
  }

  public static void checkLicense(long nonce, Context context, resultListener listener) {
    listener.onLvlFailure(new Exception("licence verification is not available"));
  }
}
