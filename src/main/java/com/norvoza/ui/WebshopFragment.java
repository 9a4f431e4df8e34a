/*
 * Shows the credit shop page in the web view and lets its scripts start an in-app purchase. The
 * page loads from the webshop segment with purchase_type set to android, and a Payments helper is
 * built with the payment public key. A script call to payment.startPayment reaches
 * PaymentReceptor, which hands the item id to that helper, and onDestroy destroys the helper.
 */
package com.norvoza.ui;

import android.os.Bundle;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.norvoza.AppContext;
import com.norvoza.R;
import com.norvoza.api.Payments;
import com.norvoza.util.Utils;
import com.norvoza.util.iab.IabHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WebshopFragment extends WebviewFragment {
    private static final String TAG = "webshop";
    private IabHelper mHelper;
    private Payments payments;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // A JavaScript interface becomes visible to scripts only from the next page load, so it is
        // added before load is called.
        mWebview.addJavascriptInterface(new PaymentReceptor(), "payment");

        mNoInternetText.setText(R.string.no_internet_buy_credits);

        List<String> pathSegments = new ArrayList<String>();
        pathSegments.add("webshop");

        Map<String, String> requestBody = new HashMap<String, String>();
        requestBody.put("purchase_type", "android");

        load(pathSegments, requestBody);

        // The helper is bound to the hosting activity and to the public key from constants;
        // onDestroy releases it.
        payments = new Payments(getActivity(), AppContext.instance().getConstants().getPaymentPublicKey());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (payments != null) {
            payments.destroy();
        }
    }

    private static void log(String message) {
        Log.i(TAG, message);
    }

    public class PaymentReceptor {
        @JavascriptInterface
        public void startPayment(String itemId) {
            Log.d(TAG, "starting payment");
            // Debuggable builds replace every item with the Play billing static test product, so
            // no real purchase is made.
            itemId = Utils.isDebuggable() ? "android.test.purchased" : itemId;
            payments.buy(itemId);
        }
    }
}
