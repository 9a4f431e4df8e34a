// Stand-in for the AppsFlyer attribution SDK (an ad-attribution service; its real init loads
// decrypted classes at run time and cannot run on the JVM): the members the app calls only. It
// keeps the settings the app hands it and records nothing remote, so no conversion data or deep
// link ever arrives; invite links are built locally (share/LinkGenerator).
package com.appsflyer;

import android.content.Context;
import com.appsflyer.deeplink.DeepLinkListener;
import java.util.Map;

public class AppsFlyerLib {

  private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();

  private String appInviteOneLink;

  public static AppsFlyerLib getInstance() {
    return INSTANCE;
  }

  public AppsFlyerLib init(String devKey, AppsFlyerConversionListener listener, Context context) {
    return this;
  }

  public void start(Context context, String devKey) {}

  public void setAppInviteOneLink(String oneLinkId) {
    appInviteOneLink = oneLinkId;
  }

  public String getAppInviteOneLink() {
    return appInviteOneLink;
  }

  public void setCollectIMEI(boolean collect) {}

  public void setCollectAndroidID(boolean collect) {}

  public void setDebugLog(boolean debug) {}

  public void setCustomerUserId(String id) {}

  public void setConsentData(AppsFlyerConsent consent) {}

  public void logEvent(Context context, String eventName, Map<String, Object> eventValues) {}

  public void subscribeForDeepLink(DeepLinkListener listener) {}
}
