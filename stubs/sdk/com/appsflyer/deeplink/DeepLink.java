// Stand-in for the AppsFlyer attribution SDK's deep link (see com.appsflyer.AppsFlyerLib): the
// link's parameters by name.
package com.appsflyer.deeplink;

import java.util.Map;

public class DeepLink {

  private final Map<String, String> values;

  public DeepLink(Map<String, String> values) {
    this.values = values;
  }

  public String getStringValue(String key) {
    return values.get(key);
  }

  public String getDeepLinkValue() {
    return values.get("deep_link_value");
  }
}
