// Stand-in for the listener type of Xiaomi's GetApps install-referrer SDK (com.miui.referrer, not served
// by Maven Central). The AppsFlyer SDK implements it and uses the client only when Class.forName finds
// GetAppsReferrerClient, which stays absent (as on a device without that SDK); the JVM's verifier still
// needs this type.
package com.miui.referrer.api;

public interface GetAppsReferrerStateListener {
  void onGetAppsReferrerSetupFinished(int responseCode);

  void onGetAppsServiceDisconnected();
}
