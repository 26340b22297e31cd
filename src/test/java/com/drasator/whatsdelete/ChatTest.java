/*
 * Robolectric tests for ChatService and the screens it feeds. setUp turns chat recovery on and
 * builds a real service. post() hands that service a synthetic StatusBarNotification, so the
 * service's own filtering and storage run unchanged. The tests cover per-sender order, the path
 * from a deletion notice to ConversationActivity, the skipped texts and both preference switches.
 */
package com.drasator.whatsdelete;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.service.notification.StatusBarNotification;
import android.widget.ListView;

import com.drasator.whatsdelete.activity.ConversationActivity;
import com.drasator.whatsdelete.activity.SplashActivity;
import com.drasator.whatsdelete.room.entity.Conversation;
import com.drasator.whatsdelete.service.ChatService;
import com.drasator.whatsdelete.utils.Constants;
import com.drasator.whatsdelete.whatsappstatus.helper.MediaPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    private Application app;
    private MediaPreferences preferences;
    private ChatService service;
    private NotificationManager manager;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        preferences = new MediaPreferences(app);
        // Recovery defaults to off, so without this every posted message would be dropped before
        // storage.
        preferences.enableChatDeleteService(true);
        service = Robolectric.buildService(ChatService.class).create().get();
        manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private void post(String packageName, String title, String text, long time) {
        // The title and text land in EXTRA_TITLE and EXTRA_TEXT, the two extras the service reads
        // as sender and message.
        Notification notification = new Notification.Builder(app, "chat").setContentTitle(title).setContentText(text).build();
        // The last argument is the post time, which the service stores as the Conversation's time.
        service.onNotificationPosted(new StatusBarNotification(packageName, packageName, 1, null,
                Process.myUid(), 0, 0, notification, Process.myUserHandle(), time));
    }

    /**
     * Joins the messages with ';' so that one string comparison checks both content and order,
     * e.g. "Hello;See you at six;".
     */
    private static String messages(List<Conversation> list) {
        StringBuilder text = new StringBuilder();
        for (Conversation conversation : list) text.append(conversation.getMessage()).append(';');
        return text.toString();
    }

    @Test
    public void messagesAreKeptPerSenderAndADeletionOpensThatSendersConversation() {
        post(Constants.WHATSAPP_PACKAGE, "Anna", "Hello", 1000);
        post(Constants.WHATSAPP_PACKAGE, "Ben", "Hi there", 2000);
        post(Constants.WHATSAPP_PACKAGE, "Anna", "See you at six", 3000);
        // The placeholder is not stored, so Anna keeps only her two real messages, and it raises
        // the deletion notice read below.
        post(Constants.WHATSAPP_PACKAGE, "Anna", Constants.MESSAGE_DELETED, 4000);
        assertEquals("Hello;See you at six;", messages(ChatService.getConversations(app, "Anna")));
        assertEquals("Hi there;", messages(ChatService.getConversations(app, "Ben")));

        // The deletion notice is the only notification posted; its saved intent is what a tap
        // would deliver.
        Intent tap = shadowOf(shadowOf(manager).getAllNotifications().get(0).contentIntent).getSavedIntent();
        Robolectric.buildActivity(SplashActivity.class, tap).setup();
        // SplashActivity finishes itself after routing, so the screen it started is read from the
        // application's queue of started activities.
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(ConversationActivity.class.getName(), open.getComponent().getClassName());

        ConversationActivity conversation = Robolectric.buildActivity(ConversationActivity.class, open).setup().get();
        assertEquals("Anna", conversation.getSupportActionBar().getTitle());
        ListView list = conversation.findViewById(R.id.lv_conversation);
        assertEquals(2, list.getAdapter().getCount());
        Map<?, ?> first = (Map<?, ?>) list.getAdapter().getItem(0);
        assertEquals("Hello", first.get("message"));
        // The expected time comes from the same helper the screen uses, applied to the 1000 ms
        // post time.
        assertEquals(Constants.getActualTimeFromTimeStamp(1000), first.get("time"));
    }

    @Test
    public void otherPackagesAndWhatsAppsOwnTextsAreSkipped() {
        post("org.example.chat", "Carl", "Not from WhatsApp", 1000);
        // WhatsApp as a title, the new-message check as a text and the web pair are each matched
        // exactly against the skip list.
        post(Constants.WHATSAPP_PACKAGE, Constants.WHATSAPP, "3 new messages", 1000);
        post(Constants.WHATSAPP_PACKAGE, "Carl", Constants.CHECKING_NEW_MESSAGE, 1000);
        post(Constants.WHATSAPP_PACKAGE, Constants.WHATSAPP_WEB, Constants.CHECKING_WEB_LOGIN, 1000);
        assertTrue(ChatService.getConversations(app, "Carl").isEmpty());
        assertTrue(ChatService.getConversations(app, Constants.WHATSAPP).isEmpty());
        assertTrue(ChatService.getConversations(app, Constants.WHATSAPP_WEB).isEmpty());
    }

    @Test
    public void recoveryOffKeepsNothingAndNotifyOffPostsNothing() {
        // With notifications off the placeholder is still swallowed, so nothing is posted.
        preferences.allowNotificationOnChatDelete(false);
        post(Constants.WHATSAPP_PACKAGE, "Anna", Constants.MESSAGE_DELETED, 1000);
        assertEquals(0, shadowOf(manager).size());

        // With recovery off, even with notifications back on, both the message and the deletion
        // stop at the first check.
        preferences.enableChatDeleteService(false);
        preferences.allowNotificationOnChatDelete(true);
        post(Constants.WHATSAPP_PACKAGE, "Anna", "Hello", 1000);
        post(Constants.WHATSAPP_PACKAGE, "Anna", Constants.MESSAGE_DELETED, 2000);
        assertTrue(ChatService.getConversations(app, "Anna").isEmpty());
        assertEquals(0, shadowOf(manager).size());
    }
}
