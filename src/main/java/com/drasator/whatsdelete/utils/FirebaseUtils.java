/*
 * Holds the analytics event names the app logs, plus one helper that sends them. Callers pass one
 * of the constants to onClickButtonFirebaseAnalytics, which logs it as a Firebase Analytics event;
 * Constants.showDeleteMessageNotification does this with FIREBASE_NAV_NOTI_CHAT_DELETE.
 */
package com.drasator.whatsdelete.utils;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class FirebaseUtils {
    /**
     * The values use only capital letters and underscores, which Firebase accepts in event names.
     * Java names and string values do not always match word for word:
     * FIREBASE_NAV_STATUS_FRAGMENT_DOWNLOAD logs "AN_NAVISTATUS_FRAGMENT_DOWNLOAD", so search by
     * value when matching reports.
     */
    public final static String FIREBASE_NAV_MORE_MENU = "AN_NAVI_MORE_MENU_ICON";
    public final static String FIREBASE_NAV_MORE_APPS = "AN_NAVI_MORE_APPS";
    public final static String FIREBASE_NAV_MORE_MENU_TUTORIAL = "AN_NAVI_MOREMENU_TUTORIAL";
    public final static String FIREBASE_NAV_MORE_MENU_SETTINGS = "AN_NAVI_MOREMENU_SETTINGS";
    public final static String FIREBASE_NAV_MORE_MENU_MY_DOWNLOADS = "AN_NAVI_MOREMENU_MY_DOWNLOADS";

    public final static String FIREBASE_NAV_FEEDBACK = "AN_NAVI_FEEDBACK";
    public final static String FIREBASE_NAV_RATEUS = "AN_NAVI_RATEUS";
    public final static String FIREBASE_NAV_ABOUTUS = "AN_NAVI_ABOUTUS";
    public final static String FIREBASE_NAV_SHARE_APP = "AN_NAVI_SHARE_APP";

    public final static String FIREBASE_NAV_CHAT_FRAGMENT = "AN_NAVI_CHAT_FRAGMENT";
    public final static String FIREBASE_NAV_CHAT_FRAGMENT_CHAT_ITEM = "AN_NAVI_CHAT_FRAGMENT_CHAT_ITEM";
    public final static String FIREBASE_NAV_CHAT_FRAGMENT_CHAT_ITEM_DELETE = "AN_NAVI_CHATFRAGMENT_CHATITEM_DELETE";

    public final static String FIREBASE_NAV_CHAT_ITEM_REPLY = "AN_NAVI_CHATITEM_REPLY";
    public final static String FIREBASE_NAV_CHAT_ITEM_LONGCLICK_DELETE = "AN_NAVI_CHATITEM_LONGCLICK_DELETE";
    public final static String FIREBASE_NAV_CHAT_ITEM_SCREENSHOT_CAPTURE = "AN_NAVI_CHATITEM_SCREENSHOT_CAPTURE";

    public final static String FIREBASE_NAV_MEDIA_FRAGMENT = "AN_NAVI_DELETEDMEDIA_FRAGMENT";
    public final static String FIREBASE_NAV_MEDIA_FRAGMENT_IMAGE = "AN_NAVI_DELETEDMEDIA_FRAGMENT_IMAGE_CLICK";
    public final static String FIREBASE_NAV_MEDIA_FRAGMENT_VIDEO = "AN_NAVI_DELETEDMEDIA_FRAGMENT_VIDEO_CLICK";

    public final static String FIREBASE_NAV_STATUS_FRAGMENT = "AN_NAVI_STATUS_FRAGMENT";
    public final static String FIREBASE_NAV_STATUS_FRAGMENT_SHARE = "AN_NAVI_STATUSFRAGMENT_SHARE";
    public final static String FIREBASE_NAV_STATUS_FRAGMENT_DOWNLOAD = "AN_NAVISTATUS_FRAGMENT_DOWNLOAD";
    public final static String FIREBASE_NAV_STATUS_FRAGMENT_SETAS_STATUS = "AN_NAVISTATUS_FRAGMENT_SETAS_STATUS";
    public final static String FIREBASE_NAV_STATUS_FRAGMENT_IMAGE = "AN_NAVI_STATUSFRAGMENT_IMAGE_CLICK";
    public final static String FIREBASE_NAV_STATUS_FRAGMENT_VIDEO = "AN_NAVI_STATUSFRAGMENT_VIDEO_CLICK";

    /**
     * Events for deleted-item notifications: NOTI_CHAT_DELETE is logged when a chat notification
     * is posted, and NOTI_MEDIADELETE_CLICK is logged by Interceptor when a notification tap
     * carries DEFAULT_USER.
     */
    public final static String FIREBASE_NAV_NOTI_STATUS_DELETE = "AN_NAVI_NOTI_STATUS_DELETE";
    public final static String FIREBASE_NAV_NOTI_CHAT_DELETE = "AN_NAVI_NOTI_CHAT_DELETE";
    public final static String FIREBASE_NAV_NOTI_MEDIA_DELETE = "AN_NAVI_NOTI_MEDIA_DELETE";
    public final static String FIREBASE_NAV_NOTI_MEDIA_DELETE_CLICK = "AN_NAVI_NOTI_MEDIADELETE_CLICK";


    /**
     * The bundle holds a single parameter whose key and value are both the event name, so each
     * event carries its own name once more. FirebaseAnalytics.getInstance returns the shared
     * instance for the process.
     */
    public static void onClickButtonFirebaseAnalytics(Context context, String name) {
        Bundle clickBundle = new Bundle();
        clickBundle.putString(name, name);
        FirebaseAnalytics.getInstance(context).logEvent(name, clickBundle);
    }
}
