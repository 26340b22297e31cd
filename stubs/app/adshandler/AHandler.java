/*
 * Stand-in for the ads handler library, which is not to be had here. It shows plain placeholder
 * views where the app places its ads; the full-screen ad shows nothing. No ad is fetched.
 */
package app.adshandler;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class AHandler {
    private static AHandler instance;

    public static AHandler getInstance() {
        if (instance == null) instance = new AHandler();
        return instance;
    }

    /** The ad row that MediaAdapter shows between recovered files. */
    public View getNativeLarge(Activity activity) {
        return placeholder(activity, "Ad", 160);
    }

    /** The banner at the bottom of a screen. */
    public View getBanner(Activity activity) {
        return placeholder(activity, "Ad banner", 50);
    }

    /** The full-screen ad shows nothing. */
    public void showFullAds(Activity activity) {
    }

    private View placeholder(Activity activity, String word, int heightDp) {
        TextView view = new TextView(activity);
        view.setText(word);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(Color.rgb(0xFF, 0xE0, 0x82));
        view.setTextColor(Color.BLACK);
        view.setMinHeight((int) (heightDp * activity.getResources().getDisplayMetrics().density));
        return view;
    }
}
