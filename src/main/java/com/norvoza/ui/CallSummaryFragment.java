/*
 * Shows the result of a finished call. setData fills country, network type, cost and duration and
 * draws the country flag from an asset SVG in a WebView. It then reveals the rating bar. Picking a
 * rating queues it with the shared rating manager and turns the action button into either a share
 * button, which also starts a background image download, or a contact-support button. The views
 * are bound in onCreateView, so setData must come after it, and the share dialog gets mImageUri
 * only if the download has already finished.
 */
package com.norvoza.ui;

import android.net.Uri;
import android.net.http.SslError;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.norvoza.AppContext;
import com.norvoza.R;
import com.norvoza.models.CallSummary;
import com.norvoza.sip.CallQualityRatingManager;
import com.norvoza.sip.RatingInfo;
import com.norvoza.util.AuthenticatedUrlConnectionDownloader;
import com.norvoza.util.FileUtils;
import com.norvoza.util.Utils;
import com.squareup.picasso.Downloader;

import java.io.IOException;
import java.util.Locale;

public class CallSummaryFragment extends Fragment {

    private TextView mCallSummaryCost;
    private TextView mCallSummaryCostLabel;
    private TextView mCallSummaryDuration;
    private Button mActionButton;
    private View mActionIcon;
    private TextView mNetwork;
    private TextView mCountryName;
    private WebView mFlagHolder;
    private ImageView mClose;
    private View mShareContainer;
    private ProgressBar mProgressBar;
    private ProgressBar mProgressBar2;
    private ProgressBar mProgressBar3;
    private RatingBar mCallQualityRatingBar;
    private TextView mCallQualityRatingText;

    private CallSummary mCallSummary;
    /**
     * Local copy of the share image; null until the background download succeeds, and reset by
     * setData so an image from an earlier summary is not shared.
     */
    private Uri mImageUri;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.call_summary, container, false);

        mFlagHolder = (WebView) view.findViewById(R.id.flag_holder);
        mCountryName = (TextView) view.findViewById(R.id.country_name);
        mNetwork = (TextView) view.findViewById(R.id.network);
        mCallSummaryCost = (TextView) view.findViewById(R.id.call_summary_cost);
        mCallSummaryCostLabel = (TextView) view.findViewById(R.id.call_summary_costs_label);
        mCallSummaryDuration = (TextView) view.findViewById(R.id.call_summary_duration);
        mShareContainer = view.findViewById(R.id.call_summary_action);
        // INVISIBLE keeps the area's space in the layout while hiding it until rateCall shows it.
        mShareContainer.setVisibility(View.INVISIBLE);

        mActionButton = (Button) view.findViewById(R.id.call_summary_action_button);
        mActionIcon = view.findViewById(R.id.call_summary_action_icon);
        mClose = (ImageView) view.findViewById(R.id.close);
        mProgressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        mProgressBar2 = (ProgressBar) view.findViewById(R.id.progressBar2);
        mProgressBar3 = (ProgressBar) view.findViewById(R.id.progressBar3);
        mCallQualityRatingBar = (RatingBar) view.findViewById(R.id.callQualityRatingBar);
        mCallQualityRatingText = (TextView) view.findViewById(R.id.callQualityRatingText);
        // The rating UI stays hidden until setData supplies a call to rate.
        mCallQualityRatingBar.setVisibility(View.GONE);
        mCallQualityRatingText.setVisibility(View.GONE);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing is routed through the activity's back handling instead of removing the
                // fragment here.
                getActivity().onBackPressed();
            }
        });

        mFlagHolder.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Open links in the webview itself
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                Toast.makeText(getActivity(), R.string.api_err_socket, Toast.LENGTH_LONG).show();
                // Any certificate error cancels the flag load after a socket-error toast, so no
                // page loads over a failed TLS check.
                handler.cancel();
            }
        });

        mActionButton.setOnClickListener(mActionButtonListener);
        mCallQualityRatingBar.setOnRatingBarChangeListener(mCallQualityRatingBarListener);
    }

    /**
     * Chooses the action by the button's string tag set in rateCall: "1" shares and "2" opens
     * support, while any other number does nothing. Clicks are ignored until setData has provided
     * a summary.
     */
    private View.OnClickListener mActionButtonListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (mCallSummary != null) {
                // Locks the rating once an action is taken, so the tag chosen from it and the
                // rating already queued stay in step.
                mCallQualityRatingBar.setEnabled(false);
                Button b = (Button) v;
                String tag = (String) b.getTag();
                switch (Integer.parseInt(tag)) {
                    case 1:
                        shareCallSummary();
                        break;
                    case 2:
                        contactSupport();
                        break;
                    default:
                        break;
                }
            }
        }
    };

    /**
     * Clamps the rating to at least 1: clearing to 0 sets 1 back on the bar, which calls this
     * listener again with 1, and that second call does the real work, so this one returns early.
     */
    private RatingBar.OnRatingBarChangeListener mCallQualityRatingBarListener = new RatingBar.OnRatingBarChangeListener() {

        @Override
        public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
            if (rating < 1) {
                rating = 1;
                ratingBar.setRating(rating);
                return;
            }
            // Picks the string resource named call_quality_rating_N by the truncated rating, e.g.
            // 4.5 stars gives call_quality_rating_4.
            mCallQualityRatingText.setText(getResources().getIdentifier("call_quality_rating_"+(int)rating, "string", getActivity().getPackageName()));
            rateCall();
        }
    };

    /**
     * Writes into views bound in onCreateView. A short call shows the per-minute rate under a
     * per-minute label; any other call shows the total cost. Loading spinners are then hidden and
     * the rating and action controls enabled.
     */
    public void setData(CallSummary callSummary) {
        mCallSummary = callSummary;
        mCountryName.setText(mCallSummary.getCountryName());
        mNetwork.setText(Utils.capitalize(getString(mCallSummary.isMobile() ? R.string.call_summary_mobile : R.string.call_summary_landline)));
        if (callSummary.isShortCall()) {
            mCallSummaryCostLabel.setText(getString(R.string.cost_per_minute));
            mCallSummaryCost.setText(mCallSummary.getRate());
        } else {
            mCallSummaryCostLabel.setText(getString(R.string.total_costs));
            mCallSummaryCost.setText(mCallSummary.getCosts());
        }
        mCallSummaryDuration.setText(mCallSummary.getMinutesFormatted());
        setFlagHolderImage();
        mProgressBar.setVisibility(View.GONE);
        mProgressBar2.setVisibility(View.GONE);
        mProgressBar3.setVisibility(View.GONE);

        mCallQualityRatingBar.setVisibility(View.VISIBLE);
        mCallQualityRatingText.setVisibility(View.VISIBLE);
        mActionButton.setEnabled(true);

        mImageUri = null;
    }

    private void setFlagHolderImage() {
        // The image style fills the whole WebView viewport, so the flag scales to the holder's
        // bounds.
        String html = "<img " +
                "src='[FLAG]' " +
                "style='width:100%;height:100%;position:fixed;top:0;left:0;bottom:0;right:0;' " +
                "/>";
        html = html.replace("[FLAG]", "file:///android_asset/flag_" + mCallSummary.getCountry().toLowerCase(Locale.US) + ".svg");
        mFlagHolder.loadDataWithBaseURL("fake://not/needed", html, "text/html", "utf-8", "");
    }

    private void rateCall() {
        // The rating is cast to int, so 2.5 stars is queued as 2.
        RatingInfo ratingInfo=RatingInfo.init(mCallSummary.getCallId(), (int) mCallQualityRatingBar.getRating());
        // Give the manager the current activity
        CallQualityRatingManager.sharedInstance().mActivity=getActivity();
        // Add the rating to our manager
        CallQualityRatingManager.sharedInstance().addRatingToQueue(ratingInfo);
        // Above 1 star offers sharing and exactly 1 offers support; the tag set here selects the
        // branch in mActionButtonListener.
        if (mCallQualityRatingBar.getRating() > 1) {
            mActionButton.setText(R.string.call_summary_share_via);
            mActionButton.setTag("1");
            mActionIcon.setBackgroundResource(R.drawable.ic_share);
            // The download starts 100 ms later on this thread's looper, after the rating callback
            // has returned.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    downloadCallSummaryShareImage();
                }
            }, 100);

        } else {
            mActionButton.setText(R.string.contact_support);
            mActionButton.setTag("2");
            mActionIcon.setBackgroundResource(R.drawable.ic_contact_support);
        }
        mShareContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Hands the summary and whatever mImageUri holds to the share dialog, null if the download has
     * not finished or failed, and makes this fragment its target under ON_ACTIVTY_RESULT_ID.
     */
    private void shareCallSummary() {
        ChooseApplication dialog = new ChooseShareCallSummary();

        Bundle args = new Bundle();
        args.putParcelable("callSummary", mCallSummary);
        args.putParcelable(ChooseApplication.IMAGE_STORAGE_URL, mImageUri);
        dialog.setArguments(args);

        dialog.setTargetFragment(this, ChooseApplication.ON_ACTIVTY_RESULT_ID);
        dialog.show(getActivity().getSupportFragmentManager(), "ChooseApplicationDialogFragment");
    }

    private void contactSupport() {
        // Casts the host to MainActivity and opens the support page, passing the integer rating
        // along with it.
        MainActivity main = (MainActivity) getActivity();
        Bundle bundle = new Bundle();
        bundle.putSerializable("show_option", Page.SUPPORT);
        bundle.putInt("rating", (int) mCallQualityRatingBar.getRating());
        main.showMorePanelPage(bundle);
    }

    /**
     * The file name is the lowercase app name plus ".png". The call_summary directory is cleared
     * before each copy, and the work runs off the main thread.
     */
    private void downloadCallSummaryShareImage() {
        final String fileName = getString(R.string.app_name_lowercase) + ".png";
        new AsyncTask<Void,Void,Uri>() {
            @Override
            protected android.net.Uri doInBackground(Void... params) {
                Uri uri = null;
                try {
                    AppContext appContext = AppContext.instance();
                    Downloader downloader = new AuthenticatedUrlConnectionDownloader(appContext);
                    Uri remoteImageUri = mCallSummary.getImageUri();
                    // Any IOException in loading or copying leaves uri null, so mImageUri becomes
                    // null and the share dialog then sends no attachment.
                    Downloader.Response response = downloader.load(remoteImageUri, false);

                    FileUtils.clearDir("call_summary");
                    FileUtils.copyFile("call_summary", fileName, response.getInputStream());
                    uri = FileUtils.getUri("call_summary", fileName);
                } catch (IOException e) {
                    // IGNORE
                }
                return uri;
            }

            @Override
            public void onPostExecute(android.net.Uri result) {
                Log.d("IMAGE DOWNLOAD", "Image downloaded!");
                mImageUri = result;
            }
        }.execute();
    }
}
