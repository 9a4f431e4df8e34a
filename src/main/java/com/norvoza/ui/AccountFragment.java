/*
 * Loads the account web page: a fixed "user" path segment, optionally extended by segments from
 * the fragment arguments, is handed with query parameters to the inherited load after the activity
 * is created.
 */
package com.norvoza.ui;

import android.os.Bundle;

import com.norvoza.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AccountFragment extends WebviewFragment {

    public static final String SUB_PATH = "sub_path";

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mNoInternetText.setText(R.string.no_internet_account);
        List<String> pathSegments = new ArrayList<String>();
        pathSegments.add("user");

        Map<String, String> params = new HashMap<String, String>();
        Bundle arguments = getArguments();
        // With SUB_PATH ["calls"] the path becomes user/calls and deeplink=true is added; without
        // it, only "user" is sent with no parameters.
        if ((arguments != null) && arguments.containsKey(SUB_PATH)) {
            ArrayList<String> subPath = arguments.getStringArrayList(SUB_PATH);
            for (String pathSegment : subPath) {
                pathSegments.add(pathSegment);
            }
            params.put("deeplink", "true");
        }

        load(pathSegments, params);
    }
}
