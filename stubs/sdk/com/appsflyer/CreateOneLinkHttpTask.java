// Stand-in for the AppsFlyer attribution SDK's invite-link callback type (see AppsFlyerLib).
package com.appsflyer;

public class CreateOneLinkHttpTask {

  public interface ResponseListener {
    void onResponse(String generatedUrl);

    void onResponseError(String error);
  }
}
