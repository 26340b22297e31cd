/*
 * Home screen that lists recovered media. initialize() creates the MediaAdapter once. onResume
 * runs after onCreate and again on each return to the screen, and each time it refills the adapter
 * from the MEDIA_DELETED folder, so files recovered while another screen was open appear on
 * return. The settings menu item logs the tap to Firebase Analytics before opening Settings.
 */
package com.drasator.whatsdelete.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drasator.whatsdelete.R;
import com.drasator.whatsdelete.adapter.MediaAdapter;
import com.drasator.whatsdelete.utils.Constants;
import com.drasator.whatsdelete.utils.FirebaseUtils;
import com.drasator.whatsdelete.whatsappstatus.activity.ActivitySetting;

/**
 * Lists the recovered media, newest first, and opens Settings from its menu.
 */
public class HomeActivity extends MediaActivity {
    /**
     * Created in initialize(), which BaseActivity.onCreate calls before the framework's onResume,
     * so refreshList is not reached with it unset.
     */
    private MediaAdapter mediaAdapter;

    public static void loadForMedia(Activity activity) {
        activity.startActivity(new Intent(activity, HomeActivity.class));
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_home;
    }

    @Override
    public void initialize() {
        setUpToolBar(getString(R.string.app_name), false);
        RecyclerView recyclerView = findViewById(R.id.rv_media);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mediaAdapter = new MediaAdapter(this);
        recyclerView.setAdapter(mediaAdapter);
    }

    /**
     * Reads the folder again each time Home comes to the front.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mediaAdapter.refreshList(Constants.fetchStoredMedia(this, Constants.MEDIA_DELETED));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_home, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the settings item is handled here; any other item goes to BaseActivity, which
        // finishes the screen for android.R.id.home.
        if (item.getItemId() == R.id.action_settings) {
            FirebaseUtils.onClickButtonFirebaseAnalytics(this, FirebaseUtils.FIREBASE_NAV_MORE_MENU_SETTINGS);
            ActivitySetting.start(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
