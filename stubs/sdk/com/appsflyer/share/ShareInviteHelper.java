// Stand-in for the AppsFlyer attribution SDK's invite helper (see com.appsflyer.AppsFlyerLib).
package com.appsflyer.share;

import android.content.Context;
import com.appsflyer.AppsFlyerLib;

public class ShareInviteHelper {

  public static LinkGenerator generateInviteUrl(Context context) {
    return new LinkGenerator(AppsFlyerLib.getInstance().getAppInviteOneLink());
  }
}
