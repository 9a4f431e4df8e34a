/*
 * Loads the deals/bring_a_friend web page through the inherited load, always with the single
 * parameter render_back=true, and shows the generic no-internet message rather than the
 * account-specific one used by the account page.
 */
package com.norvoza.ui;

import android.os.Bundle;

import com.norvoza.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BringAFriendFragment extends WebviewFragment {

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mNoInternetText.setText(R.string.no_internet);
        List<String> pathSegments = new ArrayList<String>();
        pathSegments.add("deals");
        pathSegments.add("bring_a_friend");

        Map<String, String> params = new HashMap<String, String>();
        params.put("render_back", "true");
        load(pathSegments, params);
    }
}
