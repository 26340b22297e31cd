package com.drasator.whatsdelete.activity;

import app.adshandler.AHandler;

import com.drasator.whatsdelete.base.BaseActivity;

/**
 * A screen that opens recovered media; the full-screen ad shows before a preview.
 */
public abstract class MediaActivity extends BaseActivity {

    public void ads_showFullAds() {
        AHandler.getInstance().showFullAds(this);
    }
}
