/*
 * Shows the call rates page in the web view from the segments call_rates and redirect with no
 * request body, after setting a no-internet message that carries the tenant display name.
 */
package com.norvoza.ui;

import android.os.Bundle;

import com.norvoza.Constants;
import com.norvoza.R;

import java.util.ArrayList;
import java.util.List;

public class RatesFragment extends WebviewFragment {
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        String noInternet = getResources().getString(R.string.no_internet_calling_rates);
        // String.format puts the tenant display name into the resource text.
        noInternet = String.format(noInternet, Constants.getTenantDisplayName());

        mNoInternetText.setText(noInternet);

        List<String> pathSegments = new ArrayList<String>();
        pathSegments.add("call_rates");
        pathSegments.add("redirect");

        load(pathSegments, null);
    }
}
