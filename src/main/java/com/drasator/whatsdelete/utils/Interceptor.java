package com.drasator.whatsdelete.utils;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import com.drasator.whatsdelete.activity.ConversationActivity;
import com.drasator.whatsdelete.activity.HomeActivity;
import com.drasator.whatsdelete.service.ChatService;
import com.drasator.whatsdelete.tutorial.TutorialActivity;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * This class manage open state of the app
 */

public class Interceptor {

    /**
     * Internal method to check if the storage permission is granted.
     *
     * @param mActivity mActivity of the app
     * @return true if permission is granted otherwise false.
     */
    private static boolean isStoragePermissionGranted(final Activity mActivity) {
        // Before Android M, storage permission is granted at install, so it counts as granted.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M ||
                mActivity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }


    /**
     * Internal method that check if the notification access is granted for the app.
     *
     * @param mActivity mActivity of the app
     * @return true if the notification access is granted, false otherwise
     */
    private static boolean isNotificationAccessGranted(final Activity mActivity) {
        // The secure setting holds the enabled listeners' flattened component names joined by
        // colons; a substring match against ChatService's name detects access.
        String listenerName = new ComponentName(mActivity, ChatService.class).flattenToString();
        String enabledNotificationListenersFlat = Settings.Secure.getString(mActivity.getContentResolver(), "enabled_notification_listeners");
        return enabledNotificationListenersFlat != null && enabledNotificationListenersFlat.contains(listenerName);
    }


    /**
     * Entry point for the app, it will start {@link TutorialActivity} if
     * notification access or storage permission is not granted else it will start {@link HomeActivity}.
     *
     * @param mActivity mActivity of the app
     */
    public static void engage(final Activity mActivity) {
        // Both checks run immediately on the calling thread; only the activity launch is moved to
        // the main thread.
        Observable.just(isNotificationAccessGranted(mActivity) && isStoragePermissionGranted(mActivity) ? HomeActivity.class : TutorialActivity.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Class<?>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Class<?> aClass) {
                        mActivity.startActivity(new Intent(mActivity, aClass));
                    }

                    // Errors are dropped, so a failed launch leaves the current screen in place.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * Method to intercept notification.
     *
     * @param mActivity mActivity of the app
     */
    public static void interceptNotification(final Activity mActivity) {
        try {
            Intent intent = mActivity.getIntent();
            if (intent != null) {
                // This extra is set by showDeleteMessageNotification; when it is absent, nothing
                // happens.
                String mValue = intent.getStringExtra(Constants.KEY_USER_NAME);
                if (mValue != null) {
                    // DEFAULT_USER marks a media-deletion notification, which opens the media
                    // screen instead of a chat.
                    if (!mValue.equals(Constants.DEFAULT_USER)) {
                        ConversationActivity.start(mActivity, mValue);
                    } else {
                        FirebaseUtils.onClickButtonFirebaseAnalytics(mActivity, FirebaseUtils.FIREBASE_NAV_NOTI_MEDIA_DELETE_CLICK);
                        HomeActivity.loadForMedia(mActivity);
                    }
                }
            }
        } catch (Exception e) {
        }
    }


    /**
     * Returns "NA" only when there is no intent or reading it throws; an intent without the extra
     * returns null.
     */
    public static String interceptValue(final Activity mContext) {
        String mValue = "NA";
        try {
            Intent intent = mContext.getIntent();
            if (intent != null) {
                mValue = intent.getStringExtra(Constants.KEY_USER_NAME);
                return mValue;
            }
        } catch (Exception e) {
        }
        return mValue;
    }

    /**
     * Gives callers the same extra key that showDeleteMessageNotification writes.
     */
    public static String interceptKey() {
        return Constants.KEY_USER_NAME;
    }
}
