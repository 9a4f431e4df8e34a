/*
 * Immutable summary of unread messages: the count, the id of the last message and its text.
 * parseJSON builds it from a server JSON object.
 */
package com.norvoza.models;

import org.json.JSONException;
import org.json.JSONObject;

public class UnreadMessageInfo {
    public int getUnreadCount() {
        return unreadCount;
    }

    public int getLastMessageId() {
        return lastMessageId;
    }

    public String getLastMessageText() {
        return lastMessageText;
    }

    private int unreadCount;
    private int lastMessageId;
    private String lastMessageText;

    public UnreadMessageInfo(int unreadCount, int lastMessageId, String lastMessageText) {
        this.unreadCount = unreadCount;
        this.lastMessageId = lastMessageId;
        this.lastMessageText = lastMessageText;
    }

    /**
     * Missing or non-numeric fields fall back to defaults instead of raising an error: -1 for the
     * count and id, and "" for the text. Example: {"messages":3} gives count 3, id -1 and text "".
     * The opt lookups never throw, whatever the throws clause says.
     */
    public static UnreadMessageInfo parseJSON(JSONObject jsonObject) throws JSONException {
        int unreadCount = jsonObject.optInt("messages", -1);
        int lastMessageId = jsonObject.optInt("last_id", -1);
        String lastMessageText = jsonObject.optString("last_push_message_text", "");
        return new UnreadMessageInfo(unreadCount, lastMessageId, lastMessageText);
    }
}
