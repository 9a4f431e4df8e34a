/*
 * Shows the message centre in a web view: a single message when the arguments carry an id,
 * otherwise the inbox. With no id it first runs GetUnreadMessageInfo and loads the inbox from that
 * callback. While the fragment is resumed, a broadcast receiver reloads the inbox, but only when
 * the inbox is the page shown and the broadcast asks for a reload. The receiver is registered in
 * onResume and unregistered in onPause, so the two calls must stay paired.
 */
package com.norvoza.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;

import com.norvoza.R;
import com.norvoza.api.GetUnreadMessageInfo;

import java.util.ArrayList;
import java.util.List;

public class MessagesFragment extends WebviewFragment {

    public final static String SHOW_MESSAGE_ID = "show_message";

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        loadUrlsExternal = true;

        mNoInternetText.setText(R.string.no_internet);

        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey(SHOW_MESSAGE_ID)) {
            loadWebview(bundle.getInt(SHOW_MESSAGE_ID, -1));
            // The arguments are emptied so a later onActivityCreated on the same fragment takes
            // the inbox branch instead of reopening this message.
            bundle.clear();
        } else {
            GetUnreadMessageInfo getUnreadMessageInfo = new GetUnreadMessageInfo(false, false, new Runnable() {
                @Override
                public void run() {
                    loadWebview(-1);
                }
            });
            getUnreadMessageInfo.execute();
        }
    }

    private void loadWebview(int messageId) {
        List<String> pathSegments = new ArrayList<String>();
        pathSegments.add("messages");

        // -1 means no message; for example id 42 gives the segments messages and 42, while -1
        // gives only messages.
        if (messageId > -1) {
            pathSegments.add(messageId + "");
        }

        load(pathSegments, null);
    }

    private BroadcastReceiver onMessageCountUpdate = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String url = mWebview.getOriginalUrl();

            if (url != null) {
                Uri uri = Uri.parse(url);
                List<String> pathSegments = uri.getPathSegments();

                // The inbox is recognised only when the last path segment of the original URL is
                // exactly "messages", so a message page ending in 42 does not count.
                boolean isInboxLoaded = pathSegments.size() > 0 && pathSegments.get(pathSegments.size() - 1).equals("messages");
                boolean reloadInbox = intent.getBooleanExtra("key_reload_inbox", false);

                if (isInboxLoaded && reloadInbox) {
                    loadWebview(-1);
                }
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();

        getActivity().registerReceiver(onMessageCountUpdate, new IntentFilter("ringcredible.MessageReceiver"));
    }

    @Override
    public void onPause() {
        super.onPause();

        getActivity().unregisterReceiver(onMessageCountUpdate);
    }

}
