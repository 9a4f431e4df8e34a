/*
 * Share dialog that lists apps able to take a send intent of any type. It keeps only a fixed set
 * of package names plus any package whose name contains "mail". Share texts come from initText,
 * which subclasses override, and the optional image URI comes from the IMAGE_STORAGE_URL argument.
 * Choosing a row tailors the shared intent to that package's MIME type, subject, body and
 * attachment, then launches that exact activity. onCreate must fill items before onCreateDialog
 * builds the adapter over that list.
 */
package com.norvoza.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvoza.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ChooseApplication extends DialogFragment {

    /**
     * Argument key for the image URI read in onCreate; the value may be null.
     */
    public final static String IMAGE_STORAGE_URL = "imageStorageUrl";
    public final static int ON_ACTIVTY_RESULT_ID = 2;
    /**
     * Package names used both to filter the list and to choose per-app text. FACEBOOK_MESSENGER is
     * not in the filter list and only matters for the attachment rule.
     */
    private final String FACEBOOK = "com.facebook.katana";
    private final String FACEBOOK_MESSENGER = "com.facebook.orca";
    private final String HANGOUTS = "com.google.android.talk";
    private final String GMAIL = "com.google.android.gm";
    private final String LINKEDIN = "com.linkedin.android";
    private final String MMS = "com.android.mms";
    private final String PLUS = "com.google.android.apps.plus";
    private final String SKYPE = "com.skype.raider";
    private final String TELEGRAM = "org.telegram.messenger";
    private final String TWITTER = "com.twitter.android";
    private final String WHATSAPP = "com.whatsapp";
    private final String YAMMER = "com.yammer.v1";

    protected String shareBodyMail;
    protected String shareBodyTwitter;
    protected String shareTitle;
    protected String shareBodyBusiness;
    protected String shareBodyPersonal;
    protected String subject;
    protected String website;

    protected Uri shareImageStorage;
    /**
     * One intent is shared by every click; the type, target class and extras are set on it each
     * time a row is chosen.
     */
    protected Intent sharingIntent;
    private List<ResolveInfo> items;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null when no image was downloaded, which later keeps EXTRA_STREAM off the intent.
        shareImageStorage = getArguments().getParcelable(IMAGE_STORAGE_URL);
        // Runs inside onCreate, so overrides can read arguments and resources before the list and
        // dialog are built.
        initText();
        sharingIntent = new Intent(Intent.ACTION_SEND);
        // The wildcard type makes the query match activities accepting ACTION_SEND for any type;
        // the real type is set per choice.
        sharingIntent.setType("*/*");
        items = new ArrayList<ResolveInfo>();

        PackageManager pm = getActivity().getPackageManager();
        if (pm != null) {
            List<String> includeApplications = Arrays.asList(FACEBOOK, HANGOUTS, GMAIL, LINKEDIN, MMS, PLUS, SKYPE,
                    TELEGRAM, TWITTER, WHATSAPP, YAMMER);
            List<ResolveInfo> allActivityList = pm.queryIntentActivities(sharingIntent, 0);
            for (ResolveInfo app : allActivityList) {
                if (app != null) {
                        ActivityInfo activityInfo = app.activityInfo;
                        if (activityInfo != null) {
                            String activityName = activityInfo.name;
                            String packageName = activityInfo.packageName;
                            // Keeps an entry if its package is listed or merely contains "mail",
                            // e.g. any mail client. One specific send activity is then dropped by
                            // its class name.
                            if (packageName != null && (includeApplications.contains(packageName) || packageName.contains("mail"))) {
                                if (!"com.google.android.apps.photos.phone.SendContentActivity".equals(activityName)) {
                                    items.add(app);
                                }
                            }
                        }
                    }
                }
            }
        }

    /**
     * Each body's [website] placeholder gets its own URL, so the mail, short-message, personal and
     * business texts can link to different addresses.
     */
    protected void initText() {
        String mailUrl = getString(R.string.download_website_mail);
        String twitterUrl = getString(R.string.download_website_twitter);
        String personalUrl = getString(R.string.download_website_personal);
        String businessUrl = getString(R.string.download_website_business);

        shareTitle = getString(R.string.pick_application);
        website = getString(R.string.website);
        subject = getString(R.string.download_subject);
        shareBodyMail = getString(R.string.download_body_mail).replace("[website]", mailUrl);
        shareBodyTwitter = getString(R.string.download_body_twitter).replace("[website]", twitterUrl);
        shareBodyPersonal = getString(R.string.download_body_personal).replace("[website]", personalUrl);
        shareBodyBusiness = getString(R.string.download_body_business).replace("[website]", businessUrl);
    }

    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Context context = getActivity();
        // The adapter wraps the same items list, so click index i maps straight to the row shown.
        AppAdapter adapter = new AppAdapter(context, android.R.layout.simple_list_item_1, items);

        return new AlertDialog.Builder(context)
                .setTitle(shareTitle)
                .setAdapter(adapter, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // If the chosen activity cannot be started, the ActivityNotFoundException
                        // is caught and the click does nothing.
                        try {
                            ActivityInfo item = items.get(i).activityInfo;

                            String packageName = item.packageName;

                            // Mail apps get text/html so the HTML-converted mail body is sent as
                            // formatted text; all others get text/plain.
                            if (packageName.equals(GMAIL) || packageName.contains("mail")) {
                                sharingIntent.setType("text/html");
                            }
                            else {
                                sharingIntent.setType("text/plain");
                            }

                            // Every package except MMS gets the subject extra.
                            if (!packageName.equals(MMS)) {
                                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
                            }

                            // The first matching branch picks the body. One listed app gets only
                            // the website link, mail clients get the mail body converted from
                            // HTML, and two others get the short or business text. The first
                            // branch and any unmatched package get the personal text.
                            if (packageName.equals(WHATSAPP)) {
                                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBodyPersonal);
                            } else if (packageName.equals(FACEBOOK)) {
                                sharingIntent.putExtra(Intent.EXTRA_TEXT, website);
                            } else if (packageName.equals(GMAIL) || packageName.contains("mail")) {
                                sharingIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(shareBodyMail));
                            } else if (packageName.equals(TWITTER)) {
                                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBodyTwitter);
                            } else if (packageName.equals(LINKEDIN)) {
                                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBodyBusiness);
                            } else {
                                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBodyPersonal);
                            }

                            // Attaches the image only when one exists and the package is outside
                            // the excluded set; e.g. a mail client with a downloaded image gets
                            // EXTRA_STREAM, while MMS never does.
                            if ( !(packageName.equals(MMS)
                                    || packageName.equals(FACEBOOK_MESSENGER)
                                    || packageName.equals(SKYPE)
                                    || packageName.equals(YAMMER)
                                    || packageName.equals(WHATSAPP)
                                    || packageName.equals(FACEBOOK)
                                    || shareImageStorage == null)) {
                                sharingIntent.putExtra(Intent.EXTRA_STREAM, shareImageStorage);
                            }
                            sharingIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                            // Targets the exact chosen activity by package and class, so the
                            // system chooser is bypassed.
                            sharingIntent.setClassName(packageName, item.name);
                            startActivity(sharingIntent);
                        } catch (ActivityNotFoundException e) {
                            // Application not found!
                        }
                    }
                })
                .create();
    }

    /**
     * List adapter showing each resolved activity's label in a single-line row.
     */
    public class AppAdapter extends ArrayAdapter<ResolveInfo> {

        int resource;
        Context context;

        public AppAdapter(Context context, int resource, List<ResolveInfo> items) {
            super(context, resource, items);
            this.context = context;
            this.resource = resource;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            LinearLayout appView;

            ResolveInfo app = getItem(position);

            // A new row wraps the inflated item layout in a LinearLayout. A recycled row is cast
            // back to LinearLayout, so convertView must be a row built here.
            if (convertView == null) {
                appView = new LinearLayout(getContext());
                String inflater = Context.LAYOUT_INFLATER_SERVICE;
                LayoutInflater vi = (LayoutInflater) getContext().getSystemService(inflater);
                vi.inflate(resource, appView, true);
            } else {
                appView = (LinearLayout) convertView;
            }

            TextView text = (TextView) appView.findViewById(android.R.id.text1);
            // The label is loaded through the package manager each time a row is bound.
            text.setText(app.loadLabel(context.getPackageManager()));
            return appView;
        }
    }
}
