// Stand-in for the AppsFlyer attribution SDK's consent value (see AppsFlyerLib).
package com.appsflyer;

public final class AppsFlyerConsent {

  public final boolean hasConsentForDataUsage;
  public final boolean hasConsentForAdsPersonalization;

  private AppsFlyerConsent(boolean dataUsage, boolean adsPersonalization) {
    hasConsentForDataUsage = dataUsage;
    hasConsentForAdsPersonalization = adsPersonalization;
  }

  public static AppsFlyerConsent forGDPRUser(boolean dataUsage, boolean adsPersonalization) {
    return new AppsFlyerConsent(dataUsage, adsPersonalization);
  }
}
