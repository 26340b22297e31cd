/*
 * Opens one image file. start() puts its path in an extra, and initialize() titles the screen with
 * the file's name and has Picasso decode the file into the preview view.
 */
package com.drasator.whatsdelete.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.drasator.whatsdelete.R;
import com.drasator.whatsdelete.base.BaseActivity;

import java.io.File;

/**
 * Shows one recovered picture full size.
 */
public class ImagePreview extends BaseActivity {
    /**
     * Extra key for the file path; MediaTest reads the started intent by this same literal.
     */
    private static final String KEY_PATH = "path";

    public static void start(Activity activity, String path) {
        activity.startActivity(new Intent(activity, ImagePreview.class).putExtra(KEY_PATH, path));
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_image_preview;
    }

    @Override
    public void initialize() {
        File file = new File(getIntent().getStringExtra(KEY_PATH));
        setUpToolBar(file.getName(), true);
        Picasso.get().load(file).into((ImageView) findViewById(R.id.iv_preview));
    }
}
