/*
 * Shows a web page listing offer walls and opens the chosen third-party offer wall SDK, started
 * either from page script or from a wall name passed in the fragment arguments. Both routes end in
 * openOfferwall, which matches the wall name against four constants and calls the matching
 * launcher with a user id. On the argument route, GetOfferwallUserId first fetches that id off the
 * main thread and opens the wall only if the id is non-empty. ssaPublisher is created only once
 * the Supersonic wall is opened; after that, onResume and onPause forward lifecycle events to it
 * and to the Tapjoy singleton when one exists.
 */
package com.norvoza.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.fyber.Fyber;
import com.fyber.ads.AdFormat;
import com.fyber.requesters.OfferWallRequester;
import com.fyber.requesters.RequestCallback;
import com.fyber.requesters.RequestError;
import com.norvoza.AppContext;
import com.norvoza.R;
import com.norvoza.TenantConstants;
import com.norvoza.api.ApiException;
import com.supersonic.adapters.supersonicads.SupersonicConfig;
import com.supersonic.mediationsdk.logger.SupersonicError;
import com.supersonic.mediationsdk.sdk.OfferwallListener;
import com.supersonic.mediationsdk.sdk.Supersonic;
import com.supersonic.mediationsdk.sdk.SupersonicFactory;
import com.tapjoy.TapjoyConnect;
import com.tapjoy.TapjoyConnectNotifier;
import com.trialpay.android.base.TrialpayManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class DealsFragment extends WebviewFragment {

	/**
	 * Argument key whose string value names the wall to open at start; it only has an effect when
	 * it equals one of the four wall-name constants below.
	 */
	public static final String SHOW_OFFER_WALL = "show_offer_wall";

	/**
	 * Passed with the Fyber offer wall intent to startActivityForResult.
	 */
	public static final Integer FYBER_OFFERWALL_REQUEST_CODE = 1;

	/**
	 * Names compared in openOfferwall; the same strings arrive from page script or from the
	 * SHOW_OFFER_WALL argument.
	 */
	public static final String TRIALPAY = "trialpay_offerwall";
	public static final String TAPJOY = "tapjoy_offerwall";
	public static final String SPONSORPAY = "sponsorpay_offerwall";
	public static final String SUPERSONICADS = "supersonicads_v2_offerwall";

	/**
	 * Stays null until openSupersonicAds runs, which is why onResume and onPause check for null
	 * first.
	 */
	private Supersonic ssaPublisher;

	TenantConstants constants = AppContext.instance().getConstants();

	/**
	 * Holds the wall name taken from the arguments until GetOfferwallUserId.onPostExecute uses it.
	 */
	private String mWallName;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Exposes WallReceptor to page script as the JavaScript object "wall", so the page can
		// call wall.open(name, userId).
		mWebview.addJavascriptInterface(new WallReceptor(), "wall");

		mNoInternetText.setText(R.string.no_internet);

		// Requests the path deals/offerwalls through WebviewFragment.load, with null as the second
		// argument.
		List<String> pathSegments = new ArrayList<String>();
		pathSegments.add("deals");
		pathSegments.add("offerwalls");
		load(pathSegments, null);

		Bundle arguments = getArguments();
		if (arguments != null && arguments.containsKey(SHOW_OFFER_WALL)) {
			mWallName = arguments.getString(SHOW_OFFER_WALL);
			// Fragment arguments survive recreation, so clearing them stops the same wall opening
			// again when onActivityCreated runs for a recreated fragment.
			arguments.clear();
			new GetOfferwallUserId().execute();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (ssaPublisher != null)
			ssaPublisher.onResume(getActivity());
		// The Tapjoy singleton is null-checked because it may not exist yet; only openTapjoy
		// requests a connection.
		TapjoyConnect tapjoy = TapjoyConnect.getTapjoyConnectInstance();
		if (tapjoy != null) {
			tapjoy.appResume();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (ssaPublisher != null)
			ssaPublisher.onPause(getActivity());
		TapjoyConnect tapjoy = TapjoyConnect.getTapjoyConnectInstance();
		if (tapjoy != null) {
			tapjoy.appPause();
		}
	}

	private void openOfferwall(String name, String userId) {
		// A name that matches none of the cases does nothing.
		switch (name) {
		case SUPERSONICADS:
			openSupersonicAds(userId);
			break;
		case TRIALPAY:
			openTrialpay(userId);
			break;
		case SPONSORPAY:
			openFyber(userId);
			break;
		case TAPJOY:
			openTapjoy(userId);
			break;
		}
	}

	private class WallReceptor {

		@JavascriptInterface
		public void open(String wallName, String userId) {
			openOfferwall(wallName, userId);
		}
	}

	private class GetOfferwallUserId extends AsyncTask<Void, Void, String> {

		protected String doInBackground(Void... params) {
			String userId = null;
			try {
				userId = AppContext.instance().getApi()
						.fetchOfferwallUserId(getActivity());
			} catch (ApiException e) {
				// On failure the id stays null, so onPostExecute opens nothing.
				Log.e("DealsFragment", "failed to fetch offerwall user id", e);
			}

			return userId;
		}

		protected void onPostExecute(String userId) {
			// A null or empty id means no wall is opened.
			if (!TextUtils.isEmpty(userId)) {
				openOfferwall(mWallName, userId);
			}
		}
	}

	private void openSupersonicAds(final String userId) {
		// All SDK setup below runs on the UI thread.
		getActivity().runOnUiThread(new Runnable() {

			@Override
			public void run() {
				ssaPublisher = SupersonicFactory.getInstance();
				Map<String, String> extraParameters = new HashMap<String, String>();
				// Builds other than production send demoCampaigns=1 as a custom offer wall
				// parameter.
				if (!constants.isProduction()) {
					extraParameters.put("demoCampaigns", "1");
				}
				SupersonicConfig.getConfigObj().setOfferwallCustomParams(
						extraParameters);
				// The listener is set before initOfferwall, so the init-success callback can show
				// the wall; the other callbacks take no action.
				ssaPublisher.setOfferwallListener(new OfferwallListener() {

					public void onOfferwallInitSuccess() {
						// Offerwall has initialized
						// Let's show it then
						ssaPublisher.showOfferwall();
					}

					public void onOfferwallInitFail(SupersonicError desc) {
						// Something has gone wrong in SDK initialization
					}

					public void onOfferwallOpened() {
						// Offerwall is now displayed to the user
					}

					public void onOfferwallClosed() {
						// Offerwall is now closed
					}

					// Returns false for every credit notification.
					public boolean onOfferwallAdCredited(int credits, int totalCredits, boolean totalCreditsFlag) {
						return false;
					}

					public void onGetOfferwallCreditsFail(SupersonicError desc) {
						// Something has gone wrong in credit update
					}

					public void onOfferwallShowFail(SupersonicError desc) {
						// Offerwall failed to load when attempted to be
						// displayed
					}
				});

				// Specify app key, user id.
				// This will prepare the Offerwall, making it ready to be
				// displayed.
				ssaPublisher.initOfferwall(getActivity(),
						constants.getSuperSonicAppId(), userId);
			}
		});
	}

	/** Tapjoy **/

	private void openTapjoy(final String userId) {
		// Connects asynchronously; on success it sets the user id on the singleton and shows
		// offers, while failure is only logged.
		TapjoyConnect.requestTapjoyConnect(getActivity(),
				constants.getTapJoyAppKey(), constants.getTapJoySecret(),
				new Hashtable(), new TapjoyConnectNotifier() {
					@Override
					public void connectSuccess() {
						TapjoyConnect con = TapjoyConnect
								.getTapjoyConnectInstance();
						con.setUserID(userId);
						con.showOffers();
					}

					@Override
					public void connectFail() {
						Log.d("tapjoy", "failed to connect");
					}

				});
	}

	/** TrialPay **/

	private void openTrialpay(String userId) {
		// Uses the user id as the sid and registers the vic under the touchpoint name before
		// opening that same touchpoint.
		TrialpayManager trialpayManager = TrialpayManager
				.getInstance(getActivity());
		trialpayManager.setSid(userId);
		trialpayManager.registerVic(constants.getTrialPayTouchpointName(),
				constants.getTrialPayVic());
		trialpayManager.open(constants.getTrialPayTouchpointName());
	}

	/** Fyber **/

	private void openFyber(String userId) {
		// The SDK is started with the app id, user id and security token before the offer wall
		// request below.
		Fyber.with(constants.getFyberPayAppId(), getActivity())
				.withUserId(userId)
				.withSecurityToken(constants.getFyberSecret()).start();

		// Only onAdAvailable acts, launching the returned intent with
		// FYBER_OFFERWALL_REQUEST_CODE; an unavailable wall or a request error does nothing.
		RequestCallback requestCallback = new RequestCallback() {

			@Override
			public void onAdAvailable(Intent intent) {
				startActivityForResult(intent, FYBER_OFFERWALL_REQUEST_CODE);
			}

			@Override
			public void onAdNotAvailable(AdFormat adFormat) {
			}

			@Override
			public void onRequestError(RequestError requestError) {
			}
		};

		OfferWallRequester
				.create(requestCallback)
				.request(getActivity());
	}

}
