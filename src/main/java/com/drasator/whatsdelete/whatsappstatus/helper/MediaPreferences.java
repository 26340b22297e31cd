/*
 * Typed getters and setters over the private "media_preferences" file. ChatService,
 * MediaDetectorService and MyAppAlarmReceiver each build their own instance, and every instance
 * reads the same named file. Writes use apply(), so they reach memory at once and disk later, and
 * a read right after a write already sees the new value.
 */
package com.drasator.whatsdelete.whatsappstatus.helper;

import android.app.AlarmManager;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * The settings, in one SharedPreferences file. Both recovery switches and the status toggle start
 * off; the notify-on-delete switches and promotional notifications start on; each radio index
 * starts at 0 with its paired time.
 */
public class MediaPreferences {
    /**
     * These key strings are what is on disk; renaming one makes existing users fall back to that
     * key's default.
     */
    private static final String PREFERENCES = "media_preferences";
    private static final String MEDIA_BACKUP = "media_backup";
    private static final String NOTIFY_MEDIA_DELETE = "notify_media_delete";
    private static final String CHAT_SERVICE = "chat_service";
    private static final String NOTIFY_CHAT_DELETE = "notify_chat_delete";
    private static final String PROMOTIONAL = "promotional";
    private static final String REMINDER_ON = "setting_image";
    private static final String RADIO_SELECTED = "radio_selected";
    private static final String SERVICE_TIME = "service_time";
    private static final String RADIO_ALERT = "radio_alert";
    private static final String NOTIFICATION_TIMING = "notification_timing";

    private final SharedPreferences preferences;

    public MediaPreferences(Context context) {
        preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    /**
     * Shared writer for the boolean switches; each call makes and applies its own edit.
     */
    private void put(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public void allowWhatsAppMediaBackUp(boolean allow) {
        put(MEDIA_BACKUP, allow);
    }

    public boolean isWhatsAppMediaBackUp() {
        return preferences.getBoolean(MEDIA_BACKUP, false);
    }

    public void allowNotificationOnMediaDelete(boolean allow) {
        put(NOTIFY_MEDIA_DELETE, allow);
    }

    public boolean isNotifyOnMediaDelete() {
        return preferences.getBoolean(NOTIFY_MEDIA_DELETE, true);
    }

    public void enableChatDeleteService(boolean enable) {
        put(CHAT_SERVICE, enable);
    }

    /**
     * ChatService checks this before anything else, so with it off no message is kept and no
     * deletion notice is posted.
     */
    public boolean isChatDeleteServiceEnabled() {
        return preferences.getBoolean(CHAT_SERVICE, false);
    }

    public void allowNotificationOnChatDelete(boolean allow) {
        put(NOTIFY_CHAT_DELETE, allow);
    }

    /**
     * Consulted only after the recovery switch passes; on its own it cannot bring back deletion
     * notices while recovery is off.
     */
    public boolean isNotifyOnChatDelete() {
        return preferences.getBoolean(NOTIFY_CHAT_DELETE, true);
    }

    public boolean isPromotionalNotificationOn() {
        return preferences.getBoolean(PROMOTIONAL, true);
    }

    public void setReminderOn(boolean on) {
        put(REMINDER_ON, on);
    }

    public boolean isReminderOn() {
        // Read by MyAppAlarmReceiver each time its broadcast arrives, so a change takes effect
        // from the next firing.
        return preferences.getBoolean(REMINDER_ON, false);
    }

    public void setRadioSelected(int index) {
        preferences.edit().putInt(RADIO_SELECTED, index).apply();
    }

    public int getRadioSelected() {
        // Radio indices are stored as given; no range is checked here.
        return preferences.getInt(RADIO_SELECTED, 0);
    }

    /** The interval paired with getRadioSelected(), in milliseconds; 3000 by default. */
    public void setServiceTime(int time) {
        preferences.edit().putInt(SERVICE_TIME, time).apply();
    }

    public void setRadioAlert(int index) {
        preferences.edit().putInt(RADIO_ALERT, index).apply();
    }

    public int getRadioAlert() {
        return preferences.getInt(RADIO_ALERT, 0);
    }

    public void setNotificationTiming(long time) {
        preferences.edit().putLong(NOTIFICATION_TIMING, time).apply();
    }

    public long getNotificationTiming() {
        // The default is three hours: AlarmManager.INTERVAL_HOUR is 3,600,000 ms, giving
        // 10,800,000 ms until a value is stored.
        return preferences.getLong(NOTIFICATION_TIMING, AlarmManager.INTERVAL_HOUR * 3);
    }
}
