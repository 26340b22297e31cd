/*
 * Setup screen whose three buttons can be used in any order. The storage request tags its answer
 * with Constants.RQ_RUNTIME_STORAGE. The second button opens the system's notification-listener
 * settings. Continue calls Interceptor.engage from this screen's context before closing it.
 */
package com.drasator.whatsdelete.tutorial;

import android.Manifest;
import android.content.Intent;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;

import com.drasator.whatsdelete.R;
import com.drasator.whatsdelete.base.BaseActivity;
import com.drasator.whatsdelete.utils.Constants;
import com.drasator.whatsdelete.utils.Interceptor;

/**
 * Explains what the app needs and lets the user grant it: the storage permission and notification
 * access; continuing routes through Interceptor.engage again.
 */
public class TutorialActivity extends BaseActivity {

    @Override
    public int getLayoutID() {
        return R.layout.activity_tutorial;
    }

    @Override
    public void initialize() {
        setUpToolBar(getString(R.string.app_name), false);
        findViewById(R.id.btn_storage).setOnClickListener(v -> ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                Constants.RQ_RUNTIME_STORAGE));
        findViewById(R.id.btn_notification_access).setOnClickListener(v ->
                startActivity(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS)));
        findViewById(R.id.btn_continue).setOnClickListener(v -> {
            Interceptor.engage(this);
            // Finished after engage, so that back from the next screen does not return to the
            // tutorial.
            finish();
        });
    }
}
