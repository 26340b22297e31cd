/*
 * Notification listener that records WhatsApp chat messages. onNotificationPosted checks the
 * package, the recovery switch and a list of WhatsApp's own status texts. It then appends the
 * title as sender and the text as message to that sender's JSON list in the "conversations"
 * preferences. The deleted-message placeholder instead raises a notice. getConversations reads the
 * same store for ConversationActivity.
 */
package com.drasator.whatsdelete.service;

import android.app.Notification;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import com.google.gson.Gson;
import com.drasator.whatsdelete.room.entity.Conversation;
import com.drasator.whatsdelete.utils.Constants;
import com.drasator.whatsdelete.whatsappstatus.helper.MediaPreferences;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Keeps each WhatsApp message that arrives as a notification, one list per sender, so that it can
 * still be read after the sender deletes it; tells of a deleted message.
 */
public class ChatService extends NotificationListenerService {
    /**
     * SharedPreferences file name; each key is a sender and holds a Gson JSON array of
     * Conversation.
     */
    private static final String CONVERSATIONS = "conversations";
    /**
     * Titles or texts that WhatsApp posts about itself rather than about a chat; a notification
     * whose title or text equals one of these exactly is skipped.
     */
    private static final List<String> WHATSAPP_TEXTS = Arrays.asList(Constants.WHATSAPP,
            Constants.WHATSAPP_WEB, Constants.YOU, Constants.WAITING_FOR_WIFI, Constants.BACKUP_PROGRESS,
            Constants.BACKUP_PAUSED, Constants.BACKUP_INFO, Constants.FINISHED_BACKUP,
            Constants.CHECKING_WEB_LOGIN, Constants.CHECKING_NEW_MESSAGE);

    /**
     * The sender's stored messages in the order received; none stored gives an empty list.
     */
    public static List<Conversation> getConversations(Context context, String sender) {
        String json = context.getSharedPreferences(CONVERSATIONS, Context.MODE_PRIVATE).getString(sender, null);
        return json == null ? new ArrayList<>() : Constants.deserializeJson(json, new Gson());
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        if (!Constants.WHATSAPP_PACKAGE.equals(sbn.getPackageName())) {
            return;
        }
        MediaPreferences preferences = new MediaPreferences(this);
        Bundle extras = sbn.getNotification().extras;
        CharSequence title = extras.getCharSequence(Notification.EXTRA_TITLE);
        CharSequence text = extras.getCharSequence(Notification.EXTRA_TEXT);
        // The switch is read on every notification, so turning recovery off takes effect from the
        // next one; with it off, deletion notices are skipped too.
        if (!preferences.isChatDeleteServiceEnabled() || title == null || text == null
                || WHATSAPP_TEXTS.contains(title.toString()) || WHATSAPP_TEXTS.contains(text.toString())) {
            return;
        }
        String sender = title.toString();
        String message = text.toString();
        // The placeholder is never stored, so the sender's earlier messages stay in the list as
        // they were received.
        if (message.equals(Constants.MESSAGE_DELETED)) {
            if (preferences.isNotifyOnChatDelete()) {
                Constants.showDeleteMessageNotification(this, sender, message, sender);
            }
            return;
        }
        // Read, append, then write back the whole list. For Anna, after "Hello" and "See you at
        // six", the stored value is a two-element array in post order.
        List<Conversation> conversations = getConversations(this, sender);
        conversations.add(new Conversation(sender, message, sbn.getPostTime()));
        SharedPreferences store = getSharedPreferences(CONVERSATIONS, MODE_PRIVATE);
        store.edit().putString(sender, new Gson().toJson(conversations)).apply();
    }
}
