/*
 * Shows the voucher redemption page in the web view from the single segment vouchers with no
 * request body, after setting a no-internet message formatted with the tenant display name.
 */
package com.norvoza.ui;

import android.os.Bundle;

import com.norvoza.Constants;
import com.norvoza.R;

import java.util.ArrayList;
import java.util.List;

public class RedeemVoucherFragment extends WebviewFragment {
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        String noInternet = getResources().getString(R.string.no_internet);
        // Same formatting as in RatesFragment, but applied to the general no_internet text, which
        // MessagesFragment sets without formatting.
        noInternet = String.format(noInternet, Constants.getTenantDisplayName());

        mNoInternetText.setText(noInternet);

        List<String> pathSegments = new ArrayList<String>();
        pathSegments.add("vouchers");

        load(pathSegments, null);
    }
}
