/*
 * Referral version of the share dialog that replaces only initText. It fills the same share fields
 * with referral texts that embed the code from the "code" argument and a download URL. Listing
 * apps and sending stay in the parent class.
 */
package com.norvoza.ui;

import com.norvoza.R;

public class ChooseApplicationToBringAFriend extends ChooseApplication {

    private String code;
    private String downloadUrl;

    @Override
    protected void initText() {
        // Bring A Friend
        code = getArguments().getString("code");
        downloadUrl = getString(R.string.bring_a_friend_website);
        String webshopUrl = getString(R.string.bring_a_friend_webshop_website);
        // The webshop link carries the referral code and serves as both the short link text and
        // the mail body's [webshop] value.
        webshopUrl = webshopUrl.replace("[code]", code);

        shareTitle = getString(R.string.bring_a_friend_share_via);
        website = webshopUrl;
        subject = getString(R.string.bring_a_friend_subject);
        shareBodyMail = getTextFromId(R.string.bring_a_friend_mail).replace("[webshop]", webshopUrl);
        shareBodyTwitter = getTextFromId(R.string.bring_a_friend_twitter);
        shareBodyPersonal = getTextFromId(R.string.bring_a_friend_personal);
        shareBodyBusiness = getTextFromId(R.string.bring_a_friend_business);
    }

    /**
     * Replaces [code] and [website] in a string resource, e.g. "Use [code]" with code ABC becomes
     * "Use ABC".
     */
    private String getTextFromId(int id) {
        return getString(id).replace("[code]", code).replace("[website]", downloadUrl);
    }
}
