// Stand-in for the AppsFlyer attribution SDK's invite-link builder (see com.appsflyer.AppsFlyerLib):
// it builds the long OneLink URL of the set OneLink id here; no link service shortens it.
package com.appsflyer.share;

import android.content.Context;
import android.net.Uri;
import com.appsflyer.CreateOneLinkHttpTask;
import java.util.LinkedHashMap;
import java.util.Map;

public class LinkGenerator {

  private final String oneLinkId;
  private final Map<String, String> parameters = new LinkedHashMap<>();

  public LinkGenerator(String oneLinkId) {
    this.oneLinkId = oneLinkId;
  }

  public LinkGenerator setChannel(String channel) {
    return addParameter("af_channel", channel);
  }

  public LinkGenerator setCampaign(String campaign) {
    return addParameter("c", campaign);
  }

  public LinkGenerator setReferrerName(String name) {
    return addParameter("af_referrer_name", name);
  }

  public LinkGenerator addParameter(String key, String value) {
    if (value != null) parameters.put(key, value);
    return this;
  }

  public void generateLink(Context context, CreateOneLinkHttpTask.ResponseListener listener) {
    if (oneLinkId == null || oneLinkId.isEmpty()) {
      listener.onResponseError("No OneLink id set");
      return;
    }
    Uri.Builder link = Uri.parse("https://app.onelink.me/").buildUpon().appendPath(oneLinkId);
    for (Map.Entry<String, String> parameter : parameters.entrySet()) {
      link.appendQueryParameter(parameter.getKey(), parameter.getValue());
    }
    // The listener is called before generateLink returns, on the caller's thread, while the SDK
    // answers later, after its network request.
    listener.onResponse(link.build().toString());
  }
}
