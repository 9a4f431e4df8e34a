/*
 * Opens one of three support pages in the web view, chosen from the fragment arguments. A positive
 * rating opens a rating form; otherwise a non-empty subject opens a new-message form; otherwise
 * the support home page opens. The chosen value is sent in the request body under the key it came
 * in with.
 */
package com.norvoza.ui;

import android.os.Bundle;

import com.norvoza.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SupportFragment extends WebviewFragment {
    private final static String TAG = "support";

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        loadUrlsExternal = true;

        mNoInternetText.setText(R.string.no_internet_support);

        List<String> pathSegments = new ArrayList<String>();

        Bundle bundle = getArguments();
        Map<String, String> requestBody = new HashMap<String, String>();
        // Rating wins over subject; for example rating 4 loads supportmessagerating and new with
        // the body rating=4 even if a subject is present, while a rating of 0 or less falls
        // through to the subject check.
        if (bundle != null && bundle.containsKey(MoreFragmentHolder.RATING) && bundle.getInt(MoreFragmentHolder.RATING) > 0) {
            pathSegments.add("supportmessagerating");
            pathSegments.add("new");
            requestBody.put(MoreFragmentHolder.RATING, "" + bundle.getInt(MoreFragmentHolder.RATING));
        } else {
            if (bundle != null && bundle.containsKey(MoreFragmentHolder.SUBJECT) && bundle.getString(MoreFragmentHolder.SUBJECT).length() > 0) {
                pathSegments.add("supportmessage");
                pathSegments.add("new");
                requestBody.put(MoreFragmentHolder.SUBJECT, "" + bundle.getString(MoreFragmentHolder.SUBJECT));
            } else {
                pathSegments.add("support");
            }
        }

        // An empty map, not null, is passed when the plain support page is chosen.
        load(pathSegments, requestBody);
    }
}
