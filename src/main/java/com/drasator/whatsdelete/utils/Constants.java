/*
 * Gathers the app's shared strings, storage paths and static helpers. The fetch methods list one
 * directory and turn each entry into a MediaData holding its name, absolute path and last-modified
 * time as a string. Most of them filter by file suffix, and all return the list newest first.
 * showDeleteMessageNotification posts a notification whose tap hands a user name back to
 * SplashActivity under KEY_USER_NAME, and it logs Firebase events through FirebaseUtils. Other
 * helpers parse a JSON conversation list with Gson, delete a file tree, blur a bitmap with
 * RenderScript and read the advertising ID off the main thread.
 */
package com.drasator.whatsdelete.utils;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.drasator.whatsdelete.R;
import com.drasator.whatsdelete.activity.SplashActivity;
import com.drasator.whatsdelete.pojo.MediaData;
import com.drasator.whatsdelete.room.entity.Conversation;

import java.io.File;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class Constants {
    public static final String WHATSAPP = "WhatsApp";
    public static final String WHATSAPP_WEB = WHATSAPP + " Web";
    public static final String YOU = "You";
    public static final String WAITING_FOR_WIFI = "Waiting for Wi-Fi";
    public static final String BACKUP_PROGRESS = "Backup in progress";
    public static final String BACKUP_PAUSED = "Backup paused";
    public static final String BACKUP_INFO = "Tap for more info";
    public static final String FINISHED_BACKUP = "Finished backup";
    public static final String CHECKING_WEB_LOGIN = WHATSAPP_WEB + " is currently active";
    public static final String CHECKING_NEW_MESSAGE = "Checking for new messages";
    public static final String MESSAGE_DELETED = "This message was deleted";
    /**
     * The three media suffixes are matched with case-sensitive endsWith in the fetch methods, so a
     * name ending in ".JPG" does not count as an image.
     */
    public static final String IS_IMAGE = ".jpg";
    public static final String IS_VIDEO = ".mp4";
    public static final String IS_VOICE = ".mp3";
    /**
     * The two request codes are distinct so that a storage result can be told apart from a
     * contacts result.
     */
    public static final int RQ_RUNTIME_STORAGE = 1001;
    public static final int RQ_RUNTIME_READCONTACT = 1002;
    /**
     * When the KEY_USER_NAME extra equals this value, Interceptor.interceptNotification opens the
     * media screen instead of a conversation.
     */
    public static final String DEFAULT_USER = "default_user";
    /**
     * Intent extra key that carries the user name from a notification tap to SplashActivity, where
     * Interceptor reads it back.
     */
    public static final String KEY_USER_NAME = "_user_name_";

    public static final String WHATSAPP_PACKAGE = "com.whatsapp";
    public static final String WHATSAPP_SETTING_ACTIVITY_PATH = WHATSAPP_PACKAGE + ".SettingsDataUsage";
    public static final String WHATSAPP_STATUS_DIR_GALLERY = "/storage/emulated/0//WhatsDelete_Tech//Story/";

    /*---------- Gallery Paths -------*/
    public static final String APP_ROOT_GALLERY_PATH = "/WhatsDelete_Tech/";
    public static final String APP_GALLERY_MEDIA = "/Media/";
    public static final String APP_GALLERY_STATUS = "/Story/";

    /**
     * By Unix convention the leading dot hides this directory; MEDIA_BACKUP_PATH and MEDIA_DELETED
     * are subfolders of it.
     */
    private static final String APP_ROOT_PATH = "/.WhatsDelete/";


    public static final String ADMIT_ADS_API_KEY = "YOUR_ADMIT_ADS_API_KEY";
    public static final String APP_DIR_SS = "ScreenShots/";

    /*----- Private Path -----*/
    private static final String BASE_PATH = Environment.getExternalStorageDirectory().toString();


    /*----- Paths WhatsApp -----*/
    public static final String APP_GALLERY_SCREENSHOT = BASE_PATH + Constants.APP_ROOT_GALLERY_PATH + Constants.APP_DIR_SS;
    /**
     * Each WhatsApp media path ends with a slash, so a file name can be appended directly.
     */
    public static final String WHATSAPP_MEDIA_PATH_IMAGES = BASE_PATH + "/WhatsApp/Media/WhatsApp Images/";
    public static final String WHATSAPP_MEDIA_PATH_VIDEOS = BASE_PATH + "/WhatsApp/Media/WhatsApp Video/";
    public static final String WHATSAPP_MEDIA_PATH_DOCUMENTS = BASE_PATH + "/WhatsApp/Media/WhatsApp Documents/";
    public static final String WHATSAPP_MEDIA_PATH_VOICE = BASE_PATH + "/WhatsApp/Media/WhatsApp Voice Notes/";
    public static final String WHATSAPP_MEDIA_PATH_GIF = BASE_PATH + "/WhatsApp/Media/WhatsApp Animated Gifs/";
    public static final String WHATSAPP_MEDIA_PATH_AUDIO = BASE_PATH + "/WhatsApp/Media/WhatsApp Audio/";


    /*---------- Paths master ----------*/
    public static final String MEDIA_BACKUP_PATH = BASE_PATH + APP_ROOT_PATH + "reserved/";
    public static final String MEDIA_DELETED = BASE_PATH + APP_ROOT_PATH + "deleted/";


    /**
     * ScriptIntrinsicBlur accepts radii above 0 up to 25, so this is the strongest blur it allows.
     */
    private static final float BLUR_RADIUS = 25f;


    /**
     * "hh" gives a 12-hour clock and "aa" the am/pm marker, in the default time zone and locale;
     * 14:05 local time formats as "02:05 PM" in an English locale. A new formatter is built on
     * each call, which avoids sharing a SimpleDateFormat, since that class is not thread-safe.
     */
    public static String getActualTimeFromTimeStamp(long time) {
        @SuppressLint("SimpleDateFormat") SimpleDateFormat format = new SimpleDateFormat("hh:mm aa", Locale.getDefault());
        Date dt = new Date(time);
        return format.format(dt);
    }

    /**
     * Lists every entry of the directory, subdirectories included, with no suffix filter. If the
     * path is missing or the directory can't be read, listFiles returns null and the result is an
     * empty list.
     */
    public static List<MediaData> fetchStoredMedia(Context context, String path) {
        List<MediaData> mediaDataList = new ArrayList<>();
        File directory = new File(path);
        File[] listFiles = directory.listFiles();
        if (listFiles != null) {
            for (File file : listFiles) {
                MediaData mediaData = new MediaData();
                mediaData.setName(file.getName());
                mediaData.setPath(file.getAbsolutePath());
                mediaData.setDate(Long.toString(file.lastModified()));

                if (!mediaDataList.contains(file)) {
                    mediaDataList.add(mediaData);
                }
            }
        }

        // Sorting compares the decimal date strings character by character, and the reverse then
        // puts the largest first; for equal-length strings such as "500" and "900", the entry with
        // "900" ends up first.
        Collections.sort(mediaDataList, (lhs, rhs) -> lhs.getDate().compareTo(rhs.getDate()));
        Collections.reverse(mediaDataList);
        return mediaDataList;
    }

    /**
     * Same flow as fetchStoredMedia, but keeps only names ending in IS_IMAGE.
     */
    public static List<MediaData> fetchStoreImages(String path) {
        List<MediaData> mediaDataList = new ArrayList<>();
        File directory = new File(path);
        File[] listFiles = directory.listFiles();
        if (listFiles != null) {
            for (File file : listFiles) {
                if (file.getName().endsWith(IS_IMAGE)) {
                    MediaData mediaData = new MediaData();
                    mediaData.setName(file.getName());
                    mediaData.setPath(file.getAbsolutePath());
                    mediaData.setDate(Long.toString(file.lastModified()));
                    if (!mediaDataList.contains(file)) {
                        mediaDataList.add(mediaData);
                    }
                }
            }
        }

        Collections.sort(mediaDataList, (lhs, rhs) -> lhs.getDate().compareTo(rhs.getDate()));
        Collections.reverse(mediaDataList);
        return mediaDataList;
    }

    /**
     * Same flow as fetchStoredMedia, but keeps only names ending in IS_VIDEO.
     */
    public static List<MediaData> fetchStoreVideo(String path) {

        List<MediaData> mediaDataList = new ArrayList<>();
        File directory = new File(path);
        File[] listFiles = directory.listFiles();
        if (listFiles != null) {
            for (File file : listFiles) {
                if (file.getName().endsWith(IS_VIDEO)) {
                    MediaData mediaData = new MediaData();
                    mediaData.setName(file.getName());
                    mediaData.setPath(file.getAbsolutePath());
                    mediaData.setDate(Long.toString(file.lastModified()));
                    if (!mediaDataList.contains(file)) {
                        mediaDataList.add(mediaData);
                    }
                }
            }
        }

        Collections.sort(mediaDataList, (lhs, rhs) -> lhs.getDate().compareTo(rhs.getDate()));
        Collections.reverse(mediaDataList);
        return mediaDataList;
    }

    /**
     * Same flow as fetchStoredMedia, but keeps only names ending in IS_VOICE.
     */
    public static List<MediaData> fetchStoreVoice(String path) {

        List<MediaData> mediaDataList = new ArrayList<>();
        File directory = new File(path);
        File[] listFiles = directory.listFiles();
        if (listFiles != null) {
            for (File file : listFiles) {
                if (file.getName().endsWith(IS_VOICE)) {
                    MediaData mediaData = new MediaData();
                    mediaData.setName(file.getName());
                    mediaData.setPath(file.getAbsolutePath());
                    mediaData.setDate(Long.toString(file.lastModified()));
                    if (!mediaDataList.contains(file)) {
                        mediaDataList.add(mediaData);
                    }
                }
            }
        }

        Collections.sort(mediaDataList, (lhs, rhs) -> lhs.getDate().compareTo(rhs.getDate()));
        Collections.reverse(mediaDataList);
        return mediaDataList;
    }

    /**
     * Counts as a document every entry whose name ends in none of six suffixes: the three media
     * constants plus ".gif", ".m4a" and ".webp". Directories and names with no extension pass too,
     * so "report.pdf" and "notes" are kept while "clip.mp4" is not.
     */
    public static List<MediaData> fetchStoreDocs(String path) {

        List<MediaData> mediaDataList = new ArrayList<>();
        File directory = new File(path);
        File[] listFiles = directory.listFiles();
        if (listFiles != null) {
            for (File file : listFiles) {
                if (
                        !file.getName().endsWith(IS_VOICE) &&
                                !file.getName().endsWith(IS_VIDEO) &&
                                !file.getName().endsWith(IS_IMAGE) &&
                                !file.getName().endsWith(".gif") &&
                                !file.getName().endsWith(".m4a") &&
                                !file.getName().endsWith(".webp")
                ) {
                    MediaData mediaData = new MediaData();
                    mediaData.setName(file.getName());
                    mediaData.setPath(file.getAbsolutePath());
                    mediaData.setDate(Long.toString(file.lastModified()));
                    if (!mediaDataList.contains(file)) {
                        mediaDataList.add(mediaData);
                    }
                }
            }
        }

        Collections.sort(mediaDataList, (lhs, rhs) -> lhs.getDate().compareTo(rhs.getDate()));
        Collections.reverse(mediaDataList);
        return mediaDataList;
    }

    /**
     * The anonymous TypeToken subclass keeps the generic element type at runtime, so Gson builds
     * Conversation objects rather than generic maps. Gson returns null for a null or empty json
     * string and throws JsonSyntaxException on malformed input.
     */
    public static List<Conversation> deserializeJson(String json, Gson gson) {
        Type listType = new TypeToken<List<Conversation>>() {
        }.getType();
        return gson.fromJson(json, listType);
    }

    /**
     * Posts the deleted-message notification; tapping it opens SplashActivity with userName under
     * KEY_USER_NAME.
     */
    public static void showDeleteMessageNotification(Context context, String title, String msg, String userName) {
        // Logs the chat-delete navigation event first; a second event, "NotificationClick" with
        // value 0, follows further down.
        FirebaseUtils.onClickButtonFirebaseAnalytics(context, FirebaseUtils.FIREBASE_NAV_NOTI_CHAT_DELETE);

        Intent intent = new Intent(context, SplashActivity.class);
        intent.putExtra(KEY_USER_NAME, userName);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Request code 0 with FLAG_UPDATE_CURRENT makes every call reuse one PendingIntent and
        // overwrite its extras, so a tap opens SplashActivity with the most recent userName.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // In the custom layout, msg goes into contentTitle and title into title; the "" + prefix
        // turns a null argument into the text "null" rather than passing null.
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification);
        remoteViews.setTextViewText(R.id.contentTitle, "" + msg);
        remoteViews.setTextViewText(R.id.title, "" + title);

        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle bundle = new Bundle();
        bundle.putInt("NotificationClick", 0);
        mFirebaseAnalytics.logEvent("NotificationClick", bundle);

        // The channel ID comes from the fcm_defaultSenderId string and its name from app_name.
        // Creating a channel with an ID that already exists makes no duplicate, so repeating this
        // step on each call does no harm.
        String channel_id = context.getResources().getString(R.string.fcm_defaultSenderId);
        String channel_name = context.getString(R.string.app_name);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(channel_id, channel_name, NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.setDescription(context.getString(R.string.app_name) + " Notification");
            notificationManager.createNotificationChannel(notificationChannel);
        }
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, channel_id)
                .setAutoCancel(true)
                .setContentTitle(context.getResources().getString(R.string.app_name))
                .setCustomContentView(remoteViews);
        // From Lollipop on, small icons are drawn as a white silhouette, so a separate ticker
        // drawable is used there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            notificationBuilder.setSmallIcon(R.drawable.ticker);
        } else {
            notificationBuilder.setSmallIcon(R.drawable.status_app_icon);
        }

        Notification notification = notificationBuilder.build();
        // The PendingIntent is set on the built Notification directly, not through the builder; a
        // tap still opens SplashActivity, and setAutoCancel then removes the notification.
        notification.contentIntent = pendingIntent;
        // With the fixed ID 0, each new deleted-message notification replaces the previous one
        // instead of stacking.
        notificationManager.notify(0, notification);
    }

    /**
     * Deletes children depth first, because File.delete fails on a directory that still has
     * entries. The boolean results are ignored, so an entry that can't be removed is left in place
     * without any signal.
     */
    public static void deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory())
            for (File child : fileOrDirectory.listFiles())
                deleteRecursive(child);
        fileOrDirectory.delete();
    }

    /**
     * Returns null for a null source. Otherwise the source is read through one Allocation, and the
     * blur is written into a second Allocation backed by the new bitmap, then copied into that
     * bitmap. U8_4 expects four bytes per pixel, as in ARGB_8888 bitmaps.
     */
    public static Bitmap instantBlurBitmap(Bitmap src, Context context) {
        if (src == null) return null;
        Bitmap bitmap = Bitmap.createBitmap(src);
        RenderScript rs = RenderScript.create(context);
        Allocation sourceAlloc = Allocation.createFromBitmap(rs, src);
        Allocation destAlloc = Allocation.createFromBitmap(rs, bitmap);

        ScriptIntrinsicBlur blurInstance = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        blurInstance.setRadius(BLUR_RADIUS);
        blurInstance.setInput(sourceAlloc);
        blurInstance.forEach(destAlloc);
        destAlloc.copyTo(bitmap);
        // Each RenderScript object holds native resources, so the script and both allocations are
        // destroyed before the context that owns them.
        blurInstance.destroy();
        sourceAlloc.destroy();
        destAlloc.destroy();
        rs.destroy();
        return bitmap;
    }

    /**
     * Returns the advertising ID only when called off the main thread, because
     * AdvertisingIdClient.getAdvertisingIdInfo blocks and refuses to run on the main thread. Every
     * other outcome gives null: the main thread, a missing Play services class, a result code
     * other than SUCCESS or SERVICE_VERSION_UPDATE_REQUIRED, or any exception.
     */
    public static String getAdId(Context context) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Log.v("getAdId", "Running in main thread. Not checking for the device id");
        } else {
            try {
                String googlePlayServicesClass = "com.google.android.gms.common.GoogleApiAvailability";
                // The class is looked up by name before it is used, so if it is absent the method
                // only logs a line and returns null.
                if (isClassAvailable(googlePlayServicesClass)) {
                    int resultCode = GoogleApiAvailability
                            .getInstance()
                            .isGooglePlayServicesAvailable(context);
                    if (resultCode == ConnectionResult.SUCCESS || resultCode == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED) {
                        return AdvertisingIdClient
                                .getAdvertisingIdInfo(context)
                                .getId();
                    }
                } else {
                    Log.v("getAdId", "Google Api not available");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
        return null;
    }

    /**
     * Class.forName also initializes the class it loads. Only ClassNotFoundException is caught, so
     * other linkage errors propagate to the caller.
     */
    private static boolean isClassAvailable(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
