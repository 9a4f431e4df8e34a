/*
 * Handles incoming Pushwoosh GCM pushes. onMessage reads the title and the optional custom JSON
 * extra. With a payload, a message notification is either broadcast or replaced by an unread-info
 * fetch. Without a payload, a dialog is shown in MainActivity, but only when the main or in-call
 * screen is open and no SIP call is active.
 */
package com.norvoza.pushwoosh;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.arellomobile.android.push.PushGCMIntentService;
import com.norvoza.AppContext;
import com.norvoza.api.GetUnreadMessageInfo;
import com.norvoza.ui.InCallActivity;
import com.norvoza.ui.MainActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomPushService extends PushGCMIntentService {

    /**
     * Intent extra key that holds the custom JSON payload as a string.
     */
    public static final String JSON = "u";
    private static final String MESSAGE_ID = "message_id";
    private static final String BADGE = "badge";
    private static final String PUSH_CONTENT = "title";

    @Override
    protected void onMessage(Context context, Intent message) {
        String contentMessage = message.getStringExtra(PUSH_CONTENT);
        String customData = message.getStringExtra(JSON);

        // null marks a field that is absent or unreadable. Each field is parsed on its own, so a
        // missing message_id does not lose the badge. Malformed JSON leaves both fields null.
        Integer msgId = null;
        Integer badge = null;
        if(customData != null) {
            try {
                JSONObject jsonObject = new JSONObject(customData);
                try {msgId = jsonObject.getInt(MESSAGE_ID);} catch (JSONException ignored) {}
                try {badge = jsonObject.getInt(BADGE);} catch (JSONException ignored) {}
            } catch (JSONException ignored) {}
        }

        // The branch depends on whether the payload is present, not on whether it parsed.
        // Unparsable JSON still goes to showMessageNotification.
        if(customData != null)
            showMessageNotification(context, contentMessage, msgId, badge);
        else if(MainActivity.isOpen() || InCallActivity.isOpen())
            showGeneralNotification(context, contentMessage);
    }

    /**
     * Without a badge count this does nothing. With a badge but empty text, it starts
     * GetUnreadMessageInfo instead. Otherwise it sends an implicit broadcast carrying the count,
     * the id (which may be null), the text, and flags asking for a sound and an inbox reload.
     */
    private void showMessageNotification(Context context, String contentMessage, Integer msgId, Integer msgCount) {
        if(msgCount != null) {
            if(TextUtils.isEmpty(contentMessage))
                new GetUnreadMessageInfo(true, false).execute();
            else {
                Intent msgReceiverIntent = new Intent("ringcredible.MessageReceiver");
                msgReceiverIntent.putExtra("key_message_count", msgCount);
                msgReceiverIntent.putExtra("key_message_id", msgId);
                msgReceiverIntent.putExtra("key_message_text", contentMessage);
                msgReceiverIntent.putExtra("key_make_sound", true);
                msgReceiverIntent.putExtra("key_reload_inbox", true);
                context.sendBroadcast(msgReceiverIntent);
            }
        }
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is required to start an activity from a service context.
     * FLAG_ACTIVITY_NO_HISTORY keeps this launch out of the back stack once the user leaves it.
     */
    private void showGeneralNotification(Context context, String contentMessage) {
        if(!AppContext.instance().getSipControl().isCallActive()) {
            Intent notification = new Intent(context, MainActivity.class);
            notification.setAction("action_show_push_dialog");
            notification.putExtra("pushDialogText", contentMessage);
            notification.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            notification.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            context.startActivity(notification);
        }
    }
}
