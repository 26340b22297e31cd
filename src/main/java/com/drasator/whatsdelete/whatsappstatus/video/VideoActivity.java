/*
 * Plays a video file with the standard media controller. start() packs the path, time and flag as
 * extras. initialize() parses the time string as epoch milliseconds for the title, then points the
 * VideoView at the path and starts playback.
 */
package com.drasator.whatsdelete.whatsappstatus.video;

import android.app.Activity;
import android.content.Intent;
import android.widget.MediaController;
import android.widget.VideoView;

import com.drasator.whatsdelete.R;
import com.drasator.whatsdelete.base.BaseActivity;
import com.drasator.whatsdelete.utils.Constants;

/**
 * Plays one recovered video; its time, in milliseconds as text, becomes the title.
 */
public class VideoActivity extends BaseActivity {
    private static final String KEY_PATH = "path";
    private static final String KEY_TIME = "time";
    private static final String KEY_FLAG = "flag";

    public static void start(Activity activity, String path, String time, boolean flag) {
        activity.startActivity(new Intent(activity, VideoActivity.class)
                .putExtra(KEY_PATH, path).putExtra(KEY_TIME, time).putExtra(KEY_FLAG, flag));
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_video;
    }

    @Override
    public void initialize() {
        // The time extra must be a decimal string; for example "1000" is read as 1000 ms after the
        // epoch and formatted by Constants for the title.
        setUpToolBar(Constants.getActualTimeFromTimeStamp(Long.parseLong(getIntent().getStringExtra(KEY_TIME))), true);
        VideoView videoView = findViewById(R.id.video_view);
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoPath(getIntent().getStringExtra(KEY_PATH));
        videoView.start();
    }
}
